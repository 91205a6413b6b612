/*
 * Builds the settings screen and handles every row on it. onCreate inflates the layout, creates
 * the loading dialog and stores the activity and its application context. It then calls initView,
 * which registers this activity as the click listener, sets the starting states (no-disturb switch
 * image, update label) and starts a background cache-size task. onClick dispatches on the clicked
 * view's id to flip the no-disturb flag, open dialogs, system settings, other screens or web
 * pages, and report click statistics. The two inner AsyncTasks share cacheSizeView and cacheRow:
 * one shows the size and enables clearing, the other deletes the image cache and disables the row.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.AppConfig;
import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.common.NetworkUtils;
import cn.lannenia.novel.basecomponent.manager.AsyncTaskExecutor;
import cn.lannenia.novel.basecomponent.manager.CacheManager;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.basecomponent.preferences.AppPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.LoadingDialog;
import cn.lannenia.novel.module.child.SetChildModelActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.ReaderSettings;
import cn.lannenia.novel.module.webview.WebViewActivity;

import java.io.File;

/**
 * 描述 : 设置Activity
 */
public class SettingActivity extends EFragmentActivity implements View.OnClickListener {


    /**
     * Application context set in onCreate and used for settings singletons, toasts and the market
     * intent; the activity field below is used where an Activity is needed, such as starting
     * screens and showing dialogs.
     */
    private Context context;
    private Activity activity;
    private ImageView backButton;
    //开关
    private TextView switchView;
    private TextView cacheSizeView;
    private TextView switchAccountView;
    private TextView updateView;
    private TextView policyView;
    private TextView agreementView;
    private TextView copyrightView;
    /**
     * Built in onCreate before initView; shown when the user confirms a cache clear and dismissed
     * by ClearCacheTask.onPostExecute.
     */
    private LoadingDialog progressDialog;
    private TextView notificationStatusView;
    private RelativeLayout updateRow;
    private RelativeLayout switchRow;
    private RelativeLayout dialogRow;
    private RelativeLayout cacheRow;
    private RelativeLayout permissionRow;
    private RelativeLayout aboutRow;
    private RelativeLayout logoutRow;
    private RelativeLayout privacyRow;
    private RelativeLayout childModeRow;

    /**
     * Needs setContentView and the context field to be set first, because it looks up views and
     * reads ReaderSettings and AppPreferences with context; onCreate keeps that order.
     */
    private void initView() {
        privacyRow = (RelativeLayout) findViewById(R.id.permission_private_setting_ry);
        privacyRow.setOnClickListener(this);

        childModeRow = (RelativeLayout) findViewById(R.id.child_model_title_ry);
        childModeRow.setOnClickListener(this);
        RelativeLayout guideSex = (RelativeLayout) findViewById(R.id.guide_set_ry);
        TextView titleView = (TextView) findViewById(R.id.setting_title_tv);
        backButton = (ImageView) findViewById(R.id.back_image_view);
        backButton.setOnClickListener(this);
        switchRow = (RelativeLayout) findViewById(R.id.no_trouble_change_ry);
        switchRow.setOnClickListener(this);
        dialogRow = (RelativeLayout) findViewById(R.id.invite_content_ry);
        dialogRow.setOnClickListener(this);
        cacheRow = (RelativeLayout) findViewById(R.id.clean_cache_ry);
        // This listener is provisional: CacheSizeTask.onPostExecute removes it when the size
        // result is empty and sets it again otherwise.
        cacheRow.setOnClickListener(this);
        permissionRow = (RelativeLayout) findViewById(R.id.permission_sure_rl);
        permissionRow.setOnClickListener(this);
        notificationStatusView = (TextView) findViewById(R.id.status_tv);
        aboutRow = (RelativeLayout) findViewById(R.id.about_us_ry);
        aboutRow.setOnClickListener(this);
        logoutRow = (RelativeLayout) findViewById(R.id.sign_out_ry);
        logoutRow.setOnClickListener(this);
        switchView = (TextView) findViewById(R.id.recode_switch_view);
        cacheSizeView = (TextView) findViewById(R.id.cash_size_tv);
        // The size is computed off the main thread; until it returns, cacheSizeView shows whatever
        // the layout gives it.
        AsyncTaskExecutor.execute(new CacheSizeTask());
        // The switch drawable mirrors the stored no-disturb flag; onClick later changes the
        // drawable and the flag together so they stay in step.
        if (ReaderSettings.getInstance(context).isNoDisturbEnabled()) {
            switchView.setBackground(getResources().getDrawable(R.mipmap.nim_icon_switch_open));
        } else {
            switchView.setBackground(getResources().getDrawable(R.mipmap.nim_icon_switch_close));
        }
        switchAccountView = (TextView) findViewById(R.id.switch_account_btn);
        switchAccountView.setOnClickListener(this);
        updateView = (TextView) findViewById(R.id.update_tv);
        // The label and the check-update row read the same flag: when true the label says update
        // now and a tap opens the app market; when false a tap only shows a toast.
        if (AppPreferences.getInstance(context).hasNewVersion()) {
            updateView.setTextColor(getResources().getColor(R.color.setting_update_txt_color));
            updateView.setText("立即更新");
        } else {
            updateView.setTextColor(getResources().getColor(R.color.red));
            updateView.setText("当前已是最新版本");
        }
        updateRow = (RelativeLayout) findViewById(R.id.check_update_rl);
        updateRow.setOnClickListener(this);
        policyView = (TextView) findViewById(R.id.setting_policy_tv);
        agreementView = (TextView) findViewById(R.id.setting_agreement_tv);
        copyrightView = (TextView) findViewById(R.id.setting_copyright_tv);
        policyView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        copyrightView.setOnClickListener(this);
    }

    /**
     * Static entry point so callers only pass the Activity they start from.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getDefaultStatusBarColor() {
        return Color.parseColor("#000000");
    }

    @Override
    public void onClick(View view) {
        // Each branch matches one id that initView registered with this listener; ids not listed
        // fall through and do nothing.
        if (view.getId() == R.id.back_image_view) {
            //返回
            onBackPressed();
        } else if (view.getId() == R.id.no_trouble_change_ry) {
            //勿打扰模式
            if (ReaderSettings.getInstance(context).isNoDisturbEnabled()) {
                switchView.setBackground(getResources().getDrawable(R.mipmap.nim_icon_switch_close));
                ReaderSettings.getInstance(context).setNoDisturbEnabled(Boolean.valueOf(false));
            } else {
                switchView.setBackground(getResources().getDrawable(R.mipmap.nim_icon_switch_open));
                ReaderSettings.getInstance(context).setNoDisturbEnabled(Boolean.valueOf(true));
            }
            // Reported after either branch, so every toggle is counted once.
            DmpStatistics.reportClick("70005", "-1010", "", "");
        } else if (view.getId() == R.id.invite_content_ry) {
            //邀请码
            new InvitationAdapter(activity, true).show();
        } else if (view.getId() == R.id.clean_cache_ry) {
            //清除缓存
            new ConfirmDialog(activity, "清理缓存", "清理", "取消", "清理的缓存包括广告、图片、视频等，书架中已下载的书籍缓存不受影响") {
                @Override
                public void ok() {
                    AsyncTaskExecutor.execute(new ClearCacheTask());
                    // Although the task starts first, its onPostExecute runs later on this same
                    // main thread, so the loading dialog is already showing when the task tries to
                    // dismiss it.
                    progressDialog.showLoading();
                    dismiss();
                }

                @Override
                public void onCancel() {
                    dismiss();
                }
            }.show();
        } else if (view.getId() == R.id.about_us_ry) {
            //关于我们
            AboutUsActivity.start(activity);
        } else if (view.getId() == R.id.switch_account_btn) {
            //切换账号
            LoginActivity.start(activity);
            DmpStatistics.reportClick("70005", "-1012", "", "");
        } else if (view.getId() == R.id.permission_sure_rl) {
            //系统通知权限
            NetworkUtils.openNotificationSettings(context);
        } else if (view.getId() == R.id.sign_out_ry) {
            //退出登录
            WebViewActivity.startWithUrl(activity, UrlManager.buildUrl(context, "https://static.bookapp.example/static/logout"));
            DmpStatistics.reportClick("70005", "-1041", "", "");
        } else if (view.getId() == R.id.check_update_rl) {
            //立即跟新
            if (AppPreferences.getInstance(context).hasNewVersion()) {
                // An empty market package leaves the choice of app to the system. The application
                // context works here because openAppMarket adds FLAG_ACTIVITY_NEW_TASK.
                openAppMarket(context, "cn.lannenia.novel", "");
            } else {
                ToastManager.showToast(context, "当前已是最新版本");
            }
            DmpStatistics.reportClick("70005", "-1048", "", "");
        } else if (view.getId() == R.id.setting_policy_tv) {
            //隐私政策
            WebViewActivity.startWithUrl(activity, UrlManager.buildUrl(context, "https://static.bookapp.example/static/policy"));
        } else if (view.getId() == R.id.setting_agreement_tv) {
            //用户协议
            WebViewActivity.startWithUrl(activity, UrlManager.buildUrl(context, "https://static.bookapp.example/static/userAgreement"));
        } else if (view.getId() == R.id.setting_copyright_tv) {
            //版权声明
            WebViewActivity.startWithUrl(activity, UrlManager.buildUrl(context, "https://static.bookapp.example/static/copyrightStatement"));
        } else if (view.getId() == R.id.permission_private_setting_ry) {
            PrivateSettingActivity.start(activity);
        } else if (view.getId() == R.id.child_model_title_ry) {
            SetChildModelActivity.start(activity);
            DmpStatistics.reportClick("70005", "-1050", "", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Created with the activity itself, not the application context, since a dialog needs an
        // activity window.
        progressDialog = new LoadingDialog(this, true);
        activity = SettingActivity.this;
        context = SettingActivity.this.getApplicationContext();
        // Runs after activity and context are assigned, because initView and its listeners use
        // both.
        initView();
        DmpStatistics.reportPageView("70005", "-2", "", "");
    }

    /**
     * Rechecks notification permission on every return to the foreground, so coming back from the
     * system settings opened by the permission row shows the current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DmpStatistics.reportPageShow("70005", "-1041", "", "");
        boolean isStartNotification = NetworkUtils.isNotificationEnabled(context);
        if (isStartNotification) {
            notificationStatusView.setText("已开启");
        } else {
            notificationStatusView.setText("未开启");
        }
    }

    //获取缓存大小
    public class CacheSizeTask extends AsyncTask<Object, Object, String> {
        /**
         * Accumulates bytes and stays 0 if getFolderSize throws, which the size check below then
         * reports as already cleared.
         */
        double size = 0;

        @Override
        protected String doInBackground(Object[] objects) {
            try {
                size += CacheManager.getFolderSize(new File(AppConfig.IMAGE_CACHE_DIR));
            } catch (Exception e) {
                Logger.log("not Volley image cache");
            }
            // Anything under 1 MB (1,048,576 bytes) returns empty: 500 KB shows as cleared with
            // the row disabled, while 3 MB goes on to formatSize.
            if (size < 1024 * 1024) {
                return "";
            }
            return CacheManager.formatSize(size);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread: an empty result turns the cache row off, and any other
            // result turns it back on with this activity as listener.
            if (TextUtils.isEmpty(s)) {
                cacheSizeView.setText("已清除");
                cacheRow.setOnClickListener(null);
            } else {
                cacheSizeView.setText(s);
                cacheRow.setOnClickListener(SettingActivity.this);
            }
        }
    }

    //清空缓存
    public class ClearCacheTask extends AsyncTask<Object, Object, Boolean> {
        @Override
        protected Boolean doInBackground(Object[] params) {
            // Always returns true afterwards, so onPostExecute treats every run as a success.
            CacheManager.deleteFolder(AppConfig.IMAGE_CACHE_DIR, false);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            ToastManager.showToast(context, "缓存已清空");
            super.onPostExecute(result);
            // Dismisses only while the activity is alive and the dialog is up, since the task can
            // finish after the user has left the screen.
            if (!activity.isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Marks the cache cleared without measuring it again.
            cacheSizeView.setText("已清除");
            cacheRow.setOnClickListener(null);
        }
    }

    /**
     * 跳转说明：该方法一定要捕获异常，不然手机没有应用市场，打开就crash
     *
     * @param context     上下文
     * @param packageName 包名
     * @param marketPkg   跳转的市场包名
     */
    public static void openAppMarket(Context context, String packageName, String marketPkg) {
        try {
            // An empty package name returns before any intent is built, so no screen opens.
            if (TextUtils.isEmpty(packageName)) return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-empty market package limits the intent to that one app; empty lets any app
            // that handles market URIs respond.
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // Needed because callers may pass a non-Activity context, such as the application
            // context from onClick.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            //如果手机上没有手机应用市场就会出异常
            e.printStackTrace();
        }
    }
}
