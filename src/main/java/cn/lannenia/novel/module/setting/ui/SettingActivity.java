/*
 * Builds the settings screen, wires its rows to actions and keeps their labels in step with stored
 * preferences and device state. onCreate sets the layout and the shared fields, then
 * checkLocateTime looks up the views, registers this activity as the click listener and starts a
 * background size scan of the temp directory. onClick sends each view id to its action: cache
 * clearing, visitor logout, store or settings intents, or web pages. Two AsyncTask inner classes
 * write back into tvCacheSize and rlCleanCache on completion, so both views must be bound before
 * either task starts.
 */
package cn.lannenia.novel.module.setting.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.LogUtils;
import cn.lannenia.novel.basecomponent.bean.PermissionUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.CalendarPrefs;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.LoadingDialog;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.FileUtils;
import cn.lannenia.novel.basecomponent.util.TaskExecutor;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.child.SetChildModelActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.eventbean.LogoutEventBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.push.PushAliasHelper;

import java.io.File;

/**
 * One listener serves every clickable view here, and onClick branches on the clicked view's id.
 */
public class SettingActivity extends EFragmentActivity implements View.OnClickListener {
    private TextView tvCacheSize;
    private TextView tvExit;
    private TextView tvNotifyStatus;
    private RelativeLayout rlCleanCache;
    private RelativeLayout rlAbout;
    private RelativeLayout rlOpenNotify;
    private RelativeLayout rlCancelAccount;
    /**
     * Holds the same object as this, so the anonymous dialog and callback classes can pass the
     * activity without a qualified this.
     */
    private Activity activity;
    private Context appContext;
    /**
     * Created in onCreate before any click can happen; the cache dialog shows it and
     * ClearCacheTask dismisses it.
     */
    private LoadingDialog loadingDialog;
    private ImageView ivBack;
    private RelativeLayout rlCheckUpdate;
    private RelativeLayout rlSettingSystem;
    private RelativeLayout rlChildModel;
    private TextView tvCheckUpdate;
    private TextView tvPrivacyPolicy;
    private TextView tvServiceAgreement;
    private TextView tvCopyright;

    /**
     * Must run after appContext is assigned in onCreate, because it reads UserInfoPrefs and
     * CalendarPrefs through that context.
     */
    private void checkLocateTime() {
        rlSettingSystem = (RelativeLayout) findViewById(R.id.rl_settingsystem);
        rlSettingSystem.setOnClickListener(this);
        rlChildModel = (RelativeLayout) findViewById(R.id.rl_child_model);
        rlChildModel.setOnClickListener(this);
        // This row is looked up but gets no click listener, so tapping it does nothing on this
        // screen.
        RelativeLayout mCSBtn = (RelativeLayout) findViewById(R.id.rl_customer_service);//联系客服
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        rlCleanCache = (RelativeLayout) findViewById(R.id.rl_clean_cache);
        rlCleanCache.setOnClickListener(this);

        rlOpenNotify = (RelativeLayout) findViewById(R.id.rl_open_notify);
        rlOpenNotify.setOnClickListener(this);
        tvNotifyStatus = (TextView) findViewById(R.id.tv_notify_status);
        rlAbout = (RelativeLayout) findViewById(R.id.rl_about_weli);
        rlAbout.setOnClickListener(this);

        rlCancelAccount = (RelativeLayout) findViewById(R.id.rl_pwd);
        rlCancelAccount.setOnClickListener(this);
        // In "device" phone mode the account-cancel row is hidden; any other mode, including a
        // null mode, shows it.
        if ("device"
                .equals(UserInfoPrefs.getInstance(appContext)
                        .getPhoneMode())) {
            rlCancelAccount.setVisibility(View.GONE);
        } else {
            rlCancelAccount.setVisibility(View.VISIBLE);
        }

        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        // The cache size label is filled in later by CacheSizeTask.onPostExecute, and that task
        // also decides whether the clean-cache row stays clickable.
        TaskExecutor.execute(new CacheSizeTask());

        tvExit = (TextView) findViewById(R.id.bt_exit);
        tvExit.setOnClickListener(this);

        // Same mode check as above: in "device" mode the exit button is greyed and onClick skips
        // the logout dialog.
        if ("device".equals(UserInfoPrefs.getInstance(appContext).getPhoneMode())) {
            tvExit.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            tvExit.setTextColor(getResources().getColor(R.color.color_ff323a));
        }
        tvCheckUpdate = (TextView) findViewById(R.id.tv_check_update);
        // The stored red-point flag decides both this label and what the check-update click does.
        if (CalendarPrefs.getInstance(appContext).isShowRedpoint()) {
            tvCheckUpdate.setTextColor(getResources().getColor(R.color.color_ff323a));
            tvCheckUpdate.setText("立即更新");
        } else {
            tvCheckUpdate.setTextColor(getResources().getColor(R.color.color_999999));
            tvCheckUpdate.setText("当前已是最新版本");
        }
        rlCheckUpdate = (RelativeLayout) findViewById(R.id.rl_check_update);
        rlCheckUpdate.setOnClickListener(this);
        tvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);
        tvServiceAgreement = (TextView) findViewById(R.id.tv_service_agreement);
        tvCopyright = (TextView) findViewById(R.id.tv_copyright);
        tvPrivacyPolicy.setOnClickListener(this);
        tvServiceAgreement.setOnClickListener(this);
        tvCopyright.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.rl_clean_cache) { //清理缓存
            new ConfirmDialog(activity, "清理缓存", "清理", "取消", "清理的缓存包括广告、图片、视频等，书架中已下载的书籍缓存不受影响") {
                @Override
                public void onConfirm() {
                    TaskExecutor.execute(new ClearCacheTask());
                    // The loading dialog is dismissed by ClearCacheTask.onPostExecute, but only if
                    // the activity is not finishing.
                    loadingDialog.showLoading();
                    dismiss();
                }

                @Override
                public void onCancel() {
                    dismiss();
                }
            }.show();

        } else if (v.getId() == R.id.rl_about_weli) { //关于我们
            AboutUsActivity.start(activity);
        } else if (v.getId() == R.id.bt_exit) {  //退出登录
            // Outside "device" mode a confirm dialog leads to a visitor login that replaces the
            // account session. In "device" mode nothing is shown, but the click below is still
            // tracked.
            if (!"device".equals(UserInfoPrefs.getInstance(appContext).getPhoneMode())) {
                new ConfirmDialog(activity, "提示", "确认退出", "取消", "确认要退出当前账号吗") {
                    @Override
                    public void onConfirm() {
                        this.dismiss();
                        UserApi userApi = new UserApi(getApplicationContext());
                        // Logout is done by logging in as a visitor with the stored device IMEI;
                        // the visitor session's token then replaces the user's token.
                        userApi.loginVisitor(DeviceInfoPrefs.getInstance(getApplicationContext()).getUserImei(), new Callback() {
                            @Override
                            public void onSuccess(Object result) {
                                LoginBean model = (LoginBean) result;
                                // The visitor session is applied only when a non-empty auth token
                                // comes back. A successful reply with a null or empty token leaves
                                // the prefs untouched and the screen open with no message.
                                if (model.data != null && model.data.auth_token != null && !model.data.auth_token.equals("")) {
                                    UserInfoPrefs.getInstance(getApplicationContext()).setAuthToken(model.data.auth_token);
                                    UserInfoPrefs.getInstance(getApplicationContext()).setBindPhone(model.data.bind_phone);
                                    UserInfoPrefs.getInstance(getApplicationContext()).setPhoneMode(model.data.login_mode);
                                    // Any non-zero teenager value turns child mode on; for example
                                    // 2 is stored as true and 0 as false.
                                    UserInfoPrefs.getInstance(getApplicationContext()).setChildModel(model.data.teenager == 0 ? false : true);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshShelfBean());
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshAccountBean());
                                    //用户退出登录后，设置isHasReceiveFreeBooks的值为false
                                    UserInfoPrefs.getInstance(appContext).setHasReceiveFreeBooks(false);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEventBean());
                                    PushAliasHelper.setAlias(appContext);//游客时候别名
                                    ToastUtils.show(getApplicationContext(), "退出登录成功");

                                    // After the prefs are saved, shelf, account and logout events
                                    // plus this broadcast tell other screens to refresh. RESULT_OK
                                    // then reports the logout to the caller before the activity
                                    // closes.
                                    Intent intent = new Intent("ACTION_GROUPCHANGE");
                                    intent.putExtra("isrefresh", true);
                                    SettingActivity.this.sendBroadcast(intent);
                                    SettingActivity.this.setResult(Activity.RESULT_OK);
                                    SettingActivity.this.finish();
                                }
                            }

                            @Override
                            public void onError(Object result) {
                                // A null error or an ApiResult without desc shows the generic
                                // failure toast. Otherwise the server's desc text is shown.
                                if (result == null) {
                                    ToastUtils.show(getApplicationContext(), "退出登录失败");
                                } else {
                                    ApiResult error = (ApiResult) result;
                                    if (error != null && error.desc != null) {
                                        ToastUtils.show(getApplicationContext(), error.desc);
                                    } else {
                                        ToastUtils.show(getApplicationContext(), "退出登录失败");
                                    }
                                }

                            }

                            @Override
                            public void onComplete(Object result) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        this.dismiss();
                    }
                }.show();
            }
            StatisticTracker.trackClick("70005", "-1012", "", "");
        } else if (v.getId() == R.id.rl_open_notify) {
            // Opens the system settings page for this app. onResume re-reads the notification
            // state when the user comes back.
            PermissionUtils.openAppSettings(appContext);
        } else if (v.getId() == R.id.rl_pwd) {
            // The token is appended to the page URL, so the web page opens with the current
            // session.
            WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.bookapp.example/static/logout"));
            StatisticTracker.trackClick("70005", "-1041", "", "");
        } else if (v.getId() == R.id.rl_check_update) {
            // With the red-point flag set the app store is opened; without it the click only shows
            // a toast. The empty third argument means no store package is forced.
            if (CalendarPrefs.getInstance(appContext).isShowRedpoint()) {
                openMarket(appContext, "cn.lannenia.novel", "");
            } else {
                ToastUtils.show(appContext, "当前已是最新版本");
            }
            StatisticTracker.trackClick("70005", "-1048", "", "");
        } else if (v.getId() == R.id.tv_privacy_policy) {
            WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.bookapp.example/static/policy"));
        } else if (v.getId() == R.id.tv_service_agreement) {
            WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.bookapp.example/static/userAgreement"));
        } else if (v.getId() == R.id.tv_copyright) {
            WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.bookapp.example/static/copyrightStatement"));
        } else if (v.getId() == R.id.rl_settingsystem) {
            SettingSystemActivity.start(activity);
        } else if (v.getId() == R.id.rl_child_model) {
            SetChildModelActivity.start(activity);
            StatisticTracker.trackClick("70005", "-1050", "", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingaccount);
        loadingDialog = new LoadingDialog(this, true);
        activity = this;
        appContext = getApplicationContext();
        checkLocateTime();
        StatisticTracker.trackPageView("70005", "-2", "", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticTracker.trackView("70005", "-1041", "", "");
        // Re-checked on every resume, not just at creation, so the label follows changes made in
        // system settings while the user was away.
        if (PermissionUtils.areNotificationsEnabled(appContext)) {
            tvNotifyStatus.setText("已开启");
        } else {
            tvNotifyStatus.setText("未开启");
        }
    }


    /**
     * 清空缓存的任务
     */
    public class ClearCacheTask extends AsyncTask<Object, Object, Boolean> {

        @Override
        protected void onPostExecute(Boolean result) {
            ToastUtils.show(appContext, "缓存已清空");
            super.onPostExecute(result);
            // The dialog is dismissed only while the activity is still alive, but the text and
            // listener changes below run either way.
            if (!isFinishing()) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            tvCacheSize.setText("已清除");
            // Removing the listener makes the row inert once it reads as cleared; CacheSizeTask
            // can set it again.
            rlCleanCache.setOnClickListener(null);
        }

        @Override
        protected Boolean doInBackground(Object... postParams) {
            FileUtils.deleteRecursive(AppConfig.tempDir, false);
            return true;
        }
    }

    /**
     * 判断缓存大小
     */
    public class CacheSizeTask extends AsyncTask<Object, Object, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty result covers both a size under 1 MiB and a failed scan. Either way the row
            // reads as cleared and is made unclickable.
            if (TextUtils.isEmpty(result)) {
                tvCacheSize.setText("已清除");
                rlCleanCache.setOnClickListener(null);
            } else {
                tvCacheSize.setText(result);
                rlCleanCache.setOnClickListener(SettingActivity.this);
            }
        }

        @Override
        protected String doInBackground(Object... postParams) {
            // Stays 0 if getDirSize throws, which leads to the empty-result branch below.
            double cacheSize = 0;
            try {
                cacheSize = FileUtils.getDirSize(new File(AppConfig.tempDir));
            } catch (Exception e) {
                LogUtils.debug("not Volley image cache");
            }
            // 1024 * 1024 bytes is 1 MiB. For example, 524288 bytes (512 KiB) returns "", while
            // 3145728 bytes (3 MiB) goes to formatFileSize.
            if (cacheSize < 1024 * 1024) {
                return "";
            }
            return FileUtils.formatFileSize(cacheSize);
        }
    }

    /**
     * Launches this screen from the given activity, with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    /**
     * Builds a market details intent for package name type. selectedUrl, when non-empty, limits
     * the intent to that package, and an empty type returns without doing anything.
     */
    public static void openMarket(Context context, String type, String selectedUrl) {
        try {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + type);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(selectedUrl)) {
                i.setPackage(selectedUrl);
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because callers may pass a non-activity context, as
            // onClick does with the application context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
