/*
 * Screen for one-tap phone-number login through the UMVerify SDK. onCreate binds the views, sets
 * up the helper and its token listener, shows a progress dialog and asks for a verify token.
 * Results arrive in SDK callbacks and are moved to the UI thread, where they close the dialog and,
 * for an accepted result, store the token and close the SDK login page. The login button starts
 * getLoginToken only after the user has ticked the privacy toggle, and onDestroy detaches the
 * listeners from the helper.
 */
package cn.lannenia.novel.module.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.utils.ToastUtil;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;

import com.google.gson.Gson;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;

@SuppressLint("Registered")
public class OneclickLoginActivity extends EFragmentActivity {

    private static final String TAG = OneclickLoginActivity.class.getSimpleName();

    private Activity activity;

    private Context context;

    private UMVerifyHelper verifyHelper;

    private UMTokenResultListener tokenResultListener;

    private ProgressDialog progressDialog;

    /**
     * Holds the token from the latest accepted token result.
     */
    private String token;

    /**
     * Starts false. It is flipped by the tv_privacy_allow click and checked before getLoginToken.
     */
    private boolean privacyAllowed;


    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_phone_num)
    TextView mPhoneNumTxt;
    @BindView(R.id.tv_login)
    TextView mLoginTxt;
    @BindView(R.id.tv_login_by_message)
    TextView mMessageLoginTxt;
    @BindView(R.id.tv_privacy_allow)
    TextView mPrivacyAllowTxt;


    /**
     * The null check lets SDK callbacks call this even if showLoginProgress never ran.
     */
    private void dismissLoginProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void initVerifyHelper() {
        // The same listener is given to getInstance and to setAuthListener, so token results from
        // this helper arrive here.
        tokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                // Work is posted with runOnUiThread before touching the dialog or the SDK login
                // page, because the callback thread is not guaranteed to be the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "onTokenSuccess");
                        dismissLoginProgress();
                        UMTokenRet tokenRet = null;
                        // A parse failure is printed and leaves tokenRet null, which skips the
                        // token branch below.
                        try {
                            tokenRet = new Gson().fromJson(s, UMTokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Code 600001 neither stores the token nor closes the page; any other code
                        // with a parsed body does both.
                        if (tokenRet != null && !"600001".equals(tokenRet.getCode())) {
                            token = tokenRet.getToken();
                            verifyHelper.quitLoginPage();
                        }
                        dismissLoginProgress();

                        Log.e(TAG, "成功");
                    }
                });

            }

            @Override
            public void onTokenFailed(final String s) {
                Log.e(TAG, "onTokenFailed:" + s);
                // On failure the SDK's loading indicator and login page are closed along with the
                // local dialog, which leaves the user on this screen.
                runOnUiThread(() -> {
                    verifyHelper.hideLoginLoading();
                    verifyHelper.quitLoginPage();
                    Log.e(TAG, "失败:\n" + s);
                    dismissLoginProgress();
                });
            }
        };

        verifyHelper = UMVerifyHelper.getInstance(getApplicationContext(), tokenResultListener);
        //使用申请到的sdk密钥去初始化
        verifyHelper.setAuthSDKInfo("YOUR_UMVERIFY_SDK_SECRET");

        //检测当前环境是否支持号码登录
        boolean checkEnvAvailable = verifyHelper.checkEnvAvailable();
        verifyHelper.setAuthListener(tokenResultListener);
        // An unsupported environment is only logged; pre-fetching and the later token requests
        // still run.
        if (!checkEnvAvailable) {
            Log.e(TAG, "当前网络不支持，请检测蜂窝网络后重试");
        }
        //设置开启日志，开发者可以在控制台看到相关日志
        verifyHelper.setLoggerEnable(true);
        // accelerateLoginPage pre-fetches with a 5000 timeout. Its listener only logs success or
        // failure and does not gate the login button.
        Log.e(TAG, "正在调用预取号接口，请等待回调结果后进行其他操作");
        //调用预取号流程
        verifyHelper.accelerateLoginPage(5000, new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                runOnUiThread(() -> Log.e(TAG, s + "预取号成功！"));
            }

            @Override
            public void onTokenFailed(final String s, final String s1) {
                runOnUiThread(() -> Log.e(TAG, s + "预取号失败:\n" + s1));
            }
        });
        //设置授权点击页面sdk回调
        verifyHelper.setUIClickListener((code, clickContext, jsonObj) -> dismissLoginProgress());
    }


    /**
     * Shows the unchecked or checked agree icon as the left compound drawable of the privacy text,
     * matching privacyAllowed.
     */
    private void updatePrivacyDrawable() {
        Drawable drawable;
        if (!privacyAllowed) {
            drawable = getResources().getDrawable(R.mipmap.icon_agree_normal);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_agree_selected);
        }
        mPrivacyAllowTxt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneclick_login);
        ButterKnife.bind(this);
        activity = this;
        context = getApplicationContext();
        // initVerifyHelper must run before getVerifyToken because it creates verifyHelper. The
        // dialog shown next is closed by the token listener or by the UI click listener.
        initVerifyHelper();
        showLoginProgress("正在请求认证Token");
        verifyHelper.getVerifyToken(5000);
        // Draws the initial unchecked icon, since privacyAllowed starts false.
        updatePrivacyDrawable();
    }

    @Override
    protected void onDestroy() {
        // Listeners are cleared so the helper stops calling back into this finished activity. The
        // null check covers a destroy that happens before initVerifyHelper ran.
        if (verifyHelper != null) {
            verifyHelper.setAuthListener(null);
            verifyHelper.setUIClickListener(null);
        }
        super.onDestroy();
    }

    @OnClick({R.id.img_left, R.id.tv_login, R.id.tv_login_by_message, R.id.tv_privacy_allow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left://关闭
                onBackPressed();
                break;
            case R.id.tv_login://登录
                // When the box is ticked, any registered custom views or XML layout are cleared
                // from the auth page and a default UI config is set before requesting a login
                // token with the same 5000 timeout. Without the tick, only a toast is shown.
                if (privacyAllowed) {
                    verifyHelper.removeAuthRegisterXmlConfig();
                    verifyHelper.removeAuthRegisterViewConfig();
                    verifyHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                            .create());
                    verifyHelper.getLoginToken(context, 5000);
                } else {
                    ToastUtil.showToast(context, "请阅读并同意《用户协议》和《隐私政策》");
                }
                break;
            case R.id.tv_login_by_message:
                // Opens SMS login in LoginActivity; nothing here finishes this screen.
                LoginActivity.start(activity);
                break;
            case R.id.tv_privacy_allow:
                // Toggles the flag and redraws the icon to match it.
                if (privacyAllowed) {
                    privacyAllowed = false;
                } else {
                    privacyAllowed = true;
                }
                updatePrivacyDrawable();
                break;
        }
    }

    /**
     * Creates the spinner dialog once and reuses it; each call replaces the message and shows it
     * again. Because it is cancelable, back dismisses it, and nothing here stops the pending
     * request.
     */
    private void showLoginProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}
