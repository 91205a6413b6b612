/*
 * Shows an incoming push as a banner-like activity pinned to the top of the screen while the app
 * is in the foreground. It reads the image URL, action URL, title, content and type from its
 * launching intent, fills the views, and reports a view event. A tap anywhere on the root layout
 * opens the action URL. When no user is logged in, it first starts a visitor login whose result
 * goes to PushLoginCallback. It then closes itself and reports a click event.
 */
package cn.lannenia.novel.module.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.preferences.DeviceInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.webview.WebViewActivity;
import cn.lannenia.novel.netunit.UserApi;
import cn.lannenia.novel.util.LoginChecker;

public class PushActivityDialog extends Activity implements View.OnClickListener{
    private RelativeLayout rootLayout;
    private CustomETImageView coverImage;
    private TextView titleView;
    private TextView contentView;

    /**
     * Package-private so that PushLoginCallback can read it after the visitor login returns.
     */
    String actionUrl;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_base_layout);

        // A transparent background, full width and top gravity make the window sit as a strip over
        // whatever is underneath.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        window.setBackgroundDrawableResource(R.color.trans);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        getWindow().setAttributes(layoutParams);

        initViews();

        // Reported once for each onCreate, so a re-created activity reports again.
        PeacockEventReporter.reportSimpleView("70010", "-1003", "", "");
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        rootLayout.setOnClickListener(this);

        coverImage = (CustomETImageView) findViewById(R.id.iv_img);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);

        String imgUrl = getIntent().getStringExtra("imgUrl");
        actionUrl = getIntent().getStringExtra("actionUrl");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        // type defaults to 0 when the extra is absent. Only 11 swaps the remote image for a
        // bundled drawable; any other value loads imgUrl, passing the app icon resource.
        int type = getIntent().getIntExtra("type", 0);

        if (type != 11) {
            coverImage.loadImage(imgUrl, R.mipmap.icon);
        } else {
            coverImage.setImageDrawable(getResources().getDrawable(R.mipmap.img_reader_message_hongbao));
        }
        titleView.setText(title);
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                try {
                    // When no user is logged in, the link is opened from PushLoginCallback after
                    // the visitor login returns, not here.
                    if(!LoginChecker.isLoggedIn(getApplicationContext())) {
                        UserApi userApi = new UserApi(getApplicationContext());
                        userApi.loginVisitor(DeviceInfoPreferences.getInstance(getApplicationContext())
                                .getImei(), new PushLoginCallback(PushActivityDialog.this));

                    } else {
                        // A URL the scheme handler does not claim is opened in the web view with
                        // the auth token added.
                        if(!UrlSchemeHandler.handleSchemeUrl(PushActivityDialog.this,actionUrl)) {
                            WebViewActivity.start(PushActivityDialog.this, RequestHelper.addAuthToken(getApplicationContext(), actionUrl));
                        }
                    }

                } catch (Exception e) {
                    // Any exception while routing is swallowed, so the dialog still closes and the
                    // click is still reported.
                    e.printStackTrace();
                }
                // Runs on every tap whatever the routing outcome, so the dialog closes even while
                // the visitor login is still pending.
                onBackPressed();

                PeacockEventReporter.reportSimpleClick("70010", "-1003", "", "");
                break;
        }
    }


}
