/*
 * Shows a push message as a full-width window pinned to the top of the screen, filled from intent
 * extras (title, content, banner image, action url, type). A 10-second CountDownTimer updates the
 * remaining-seconds label each second and closes the window when it ends; the skip button closes
 * it at once. Tapping the action area opens actionUrl through SchemeLinkHandler, or else in
 * WebViewActivity with the token appended. When no user is logged in, a visitor login runs first.
 * The isInBackground flag, kept by the lifecycle callbacks, makes back presses and key events do
 * nothing while the activity is stopped or its state is saved.
 */
package cn.lannenia.novel.push;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.utils.UserUtils;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.netunit.bean.LoginBean;

/**
 * 推送在页面前端展示推送内容的页面
 */

public class PushActivityDialog extends Activity implements View.OnClickListener {
    private TextView titleView;
    private CustomETImageView bannerImage;
    private TextView contentView;
    private TextView closeButton;
    private RelativeLayout actionLayout;
    /**
     * Created and started in initViews; cancelled on every close path and in onDestroy.
     */
    private PushCountdownTimer countdownTimer;
    private TextView countdownView;

    /**
     * Read from the extras once in initViews and used by both branches of the action click.
     */
    private String actionUrl;

    /**
     * Set to true after onStop or onSaveInstanceState and back to false after onStart or onResume.
     * While it is true, back and key events are swallowed.
     */
    private boolean isInBackground;

    @Override
    public void onBackPressed() {
        // Every close path, including the timer's onFinish, goes through here. So while the
        // activity is in the background none of them finish it, and the window stays until it is
        // brought forward and closed again.
        if (!isInBackground) {
            super.onBackPressed();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_layout:
                try {
                    // With no logged-in user, a visitor login runs first, and the link opens only
                    // from its success callback after the new token is stored.
                    if (!UserUtils.isLoggedIn(getApplicationContext())) {
                        UserApi userApi = new UserApi(getApplicationContext());
                        userApi.loginVisitor(DeviceInfoPrefs.getInstance(getApplicationContext()).getUserImei(), new Callback() {
                            @Override
                            public void onSuccess(Object responseBean) {
                                LoginBean loginBean = (LoginBean) responseBean;
                                if (loginBean.data != null) {
                                    // Prefs are updated only when a non-empty token comes back,
                                    // but the link is opened on success either way.
                                    if (loginBean.data.auth_token != null && !loginBean.data.auth_token.equals("")) {
                                        UserInfoPrefs.getInstance(getApplicationContext()).setAuthToken(loginBean.data.auth_token);
                                        UserInfoPrefs.getInstance(getApplicationContext()).setPhoneMode(loginBean.data.login_mode);
                                        UserInfoPrefs.getInstance(getApplicationContext()).setBindPhone(loginBean.data.bind_phone);
                                        UserInfoPrefs.getInstance(getApplicationContext()).setChildModel(loginBean.data.teenager != 0);
                                    }
                                }
                                // SchemeLinkHandler gets the url first; a false return falls back
                                // to the web view with the token appended.
                                if (!SchemeLinkHandler.openSchemeLink(PushActivityDialog.this, actionUrl)) {
                                    WebViewActivity.openUrl(PushActivityDialog.this, ApiClient.appendToken(getApplicationContext(), actionUrl));
                                }
                            }

                            @Override
                            public void onError(Object errorMessage) {
                                // On failure only a toast appears, and the link is not opened.
                                ToastUtils.showToast(getApplicationContext(), "网络异常，请检查重试");
                            }

                            @Override
                            public void onComplete(Object e) {
                            }
                        });
                    } else {
                        if (!SchemeLinkHandler.openSchemeLink(this, actionUrl)) {
                            WebViewActivity.openUrl(this, ApiClient.appendToken(getApplicationContext(), actionUrl));
                        }
                    }
                }catch (Exception e) {
                    // Any exception while starting the action is logged, so the window still
                    // closes below.
                    Log.e("PushActivityDialog", "open action failed", e);
                }
                // These lines run right after the login request is sent, so the window starts
                // closing before the callback opens the link with this activity as its context.
                countdownTimer.cancel();
                onBackPressed();
                StatisticTracker.trackClick("70010", "-1003", "", "");
                break;
            case R.id.tv_splash_skip:
                countdownTimer.cancel();
                onBackPressed();
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_view);
        isInBackground = false;
        Window window = getWindow();
        // Window attributes are edited and reapplied: full width, anchored to the top, over a
        // transparent background so only the layout's content shows.
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        window.setBackgroundDrawableResource(R.color.transparent);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.TOP;
        this.getWindow().setAttributes(wl);
        initViews();
        StatisticTracker.trackView("70010", "-1003", "", "");
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before initViews has created the timer.
        // Cancelling stops ticks from touching views after destroy.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the activity is in the background, every key is consumed by returning true.
        if (!isInBackground) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInBackground = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is raised here only from Honeycomb upward; on older levels only onStop raises
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            isInBackground = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isInBackground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isInBackground = true;
    }
    private void initViews() {
        actionLayout = findViewById(R.id.action_layout);
        actionLayout.setOnClickListener(this);
        closeButton = findViewById(R.id.tv_splash_skip);
        closeButton.setOnClickListener(this);
        bannerImage = findViewById(R.id.iv_push_banner);
        titleView = findViewById(R.id.tv_push_title);
        contentView = findViewById(R.id.tv_push_content);
        countdownView = findViewById(R.id.tv_splash_countdown);
        // Missing string extras arrive as null, and type defaults to 0.
        String imgUrl = getIntent().getStringExtra("imgUrl");
        actionUrl = getIntent().getStringExtra("actionUrl");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        int type = getIntent().getIntExtra("type",0);
        // Type 11 shows the bundled game banner drawable. Any other type loads imgUrl, with
        // ic_default_push passed along.
        if (type != 11){
            bannerImage.loadImage(imgUrl, R.drawable.ic_default_push);
        }else {
            bannerImage.setImageDrawable(getResources().getDrawable(R.drawable.game_push_banner));
        }
        titleView.setText(title);
        contentView.setText(content);
        // The starting label matches the 10-second timer until the first tick arrives.
        countdownView.setText("(10s)");
        // 10000 ms in total, with a tick every 1000 ms.
        countdownTimer = new PushCountdownTimer(10 * 1000, 1 * 1000);
        countdownTimer.start();
    }


    /**
     * An inner class, so it can reach the activity's views and onBackPressed.
     */
    class PushCountdownTimer extends CountDownTimer {

        public PushCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Skips closing when the activity is already finishing.
            if (!isFinishing()) {
                onBackPressed();
            }
        }

        @Override
        public void onTick(long millisUntilFinised) {
            // Integer division truncates, so 9500 ms remaining shows as (9s).
            countdownView.setText(Html.fromHtml("(" + millisUntilFinised / 1000 + "s)"));
        }
    }
}
