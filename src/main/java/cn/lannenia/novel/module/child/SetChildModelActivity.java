/*
 * Settings screen for turning child mode on, which also links to policy pages. Each policy link
 * opens a fixed page, with the token appended, in the in-app web view. The switch first checks the
 * saved phone mode. When it is "device", a dialog offers to open login instead. Otherwise a
 * confirmation dialog leads to the enter-mode API, and on success ChildMainActivity opens and the
 * child-mode flag is saved as true.
 */
package cn.lannenia.novel.module.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.api.TeenagerApi;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ConfirmDialog;

public class SetChildModelActivity extends EFragmentActivity implements View.OnClickListener {


    private ImageView backButton;
    private TextView userAgreementText,copyrightText,childModeSwitch,privacyText;
    private Activity activity;
    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they are available to anything that runs
        // during creation.
        activity = this;
        appContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_model);
        checkLocateTime();
        StatisticTracker.trackPageView("70005", "-18", "", "");
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SetChildModelActivity.class));
    }

    /**
     * Binds every clickable view to this activity's onClick; it must run after setContentView.
     */
    private void checkLocateTime(){
        backButton=findViewById(R.id.my_title_iv_back);
        backButton.setOnClickListener(this);
        privacyText=findViewById(R.id.tv_privacy);
        privacyText.setOnClickListener(this);
        userAgreementText=findViewById(R.id.tv_userAgreement);
        userAgreementText.setOnClickListener(this);
        copyrightText=findViewById(R.id.tv_copyright);
        copyrightText.setOnClickListener(this);

        childModeSwitch=findViewById(R.id.tv_childModelSwitch);
        childModeSwitch.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_title_iv_back:
                onBackPressed();
                break;
            case R.id.tv_privacy:
                WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.reader.example/static/policy"));
                break;
            case R.id.tv_userAgreement:
                WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.reader.example/static/userAgreement"));
                break;
            case R.id.tv_copyright:
                WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.reader.example/static/copyrightStatement"));
                break;
            case R.id.tv_childModelSwitch:
                // For the "device" phone mode, the request is not sent; the dialog's confirm
                // action opens the login flow.
                if("device".equals(UserInfoPrefs.getInstance(appContext).getPhoneMode())){
                    new ConfirmDialog(activity, "开启青少年模式需要先登录", "登录", "取消", "") {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            LoginManager.getInstance().openLogin(activity);
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            dismiss();
                        }
                    }.show();
                }else {
                    new ConfirmDialog(activity, "是否确认开启青少年模式", "确认", "取消", "") {
                        @Override
                        public void onConfirm() {
                            enableChildMode();
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            dismiss();
                        }
                    }.show();
                    // Tracked when the confirmation dialog is shown, not when it is confirmed, and
                    // only in the logged-in branch.
                    StatisticTracker.trackClick("70005", "-1051", "", "");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Nothing changes locally on failure: the saved flag stays as it was and only a toast is
     * shown, using the server description when one is non-empty.
     */
    private void enableChildMode() {
        TeenagerApi.enterTeenagerMode(appContext, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // Both the screen switch and the saved flag happen only after the server accepts
                // the request.
                ChildMainActivity.start(activity);
                UserInfoPrefs.getInstance(appContext).setChildModel(true);
            }

            @Override
            public void onError(Object data) {
                ApiResult result = (ApiResult) data;
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.showToast(appContext, result.desc);
                } else {
                    ToastUtils.showToast(appContext, "网络请求出错，请稍后重试");
                }
            }

            @Override
            public void onComplete(Object data) {
            }
        });
    }

}
