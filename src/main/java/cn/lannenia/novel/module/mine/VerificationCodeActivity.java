/*
 * Collects an SMS verification code for a phone number and uses it either to log in or to bind the
 * number to the current account, depending on the type extra. start puts the phone, type and
 * visitor flag into the intent. onCreate reads them, wires the views through checkLocateTime and
 * starts a countdown that keeps the resend link disabled until it ends. When the code input
 * reports a complete code, loginWithCode or bindPhone calls UserApi, stores the returned account
 * state in UserInfoPrefs, posts EventBus refresh events and closes the screen; on failure the
 * input boxes are cleared for another try.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.mine.widget.VerificationCodeInput;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.eventbean.LoginStatusBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.push.PushAliasHelper;

import org.greenrobot.eventbus.EventBus;

public class VerificationCodeActivity extends EFragmentActivity implements View.OnClickListener {
    private Activity activity;
    private Context appContext;
    private ImageView backButton;
    private TextView tipText;
    private TextView resendText;
    private VerificationCodeInput codeInput;
    private String phone;
    /**
     * 0 means the finished code is used to log in; any other value binds the phone to the current
     * account.
     */
    private int type = 0;
    private UserApi accountApi;
    /**
     * Replaced with a new instance after each successful resend; onDestroy cancels whichever
     * instance is current.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * When true, a successful login opens MainActivity instead of sending the group-change
     * broadcast.
     */
    private boolean isFromVisitor = false;

    /**
     * Must run after setContentView and before the countdown starts, because it binds resendText,
     * which onTick and onFinish write.
     */
    private void checkLocateTime() {
        tipText = findViewById(R.id.tv_fence_notice);
        resendText = findViewById(R.id.tv_resend_tip);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        // The phone is shown exactly as received, spaces included; each request strips spaces
        // separately.
        if (!TextUtils.isEmpty(phone)) {
            tipText.setText(Html.fromHtml("我们已向 <font color='#111111'>" + phone + "</font> 发送验证码短信<br/>请查看短信并输入验证码"));
        }
        codeInput = findViewById(R.id.verification_code_input);
        // The type read in onCreate decides which request the finished code is sent with.
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCodeCompleteListener() {
            @Override
            public void onComplete(String code) {
								// 处理输入完成后的逻辑
                if(type == 0){
                    loginWithCode(phone, code);
                }else{
                    bindPhone(phone, code);
                }
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Reachable only while resendText is enabled; onTick disables it and onFinish enables
            // it again.
            case R.id.tv_resend_tip:
                sendVerificationCode(phone);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = getApplicationContext();
        setContentView(R.layout.u_activity_verification_code);
        phone = getIntent().getStringExtra("phone");
        // A missing extra gives 0, which falls back to the login flow.
        type = getIntent().getIntExtra("type", 0);
        isFromVisitor = getIntent().getBooleanExtra("isfromVisitor", false);
        accountApi = new UserApi(appContext);
        // Views are bound before the timer starts, so the first onTick finds resendText already
        // set.
        checkLocateTime();
        // 开启定时器
        countDownTimer = new CodeCountDownTimer(AppConfig.count_down_time, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer update the views of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Empties the code boxes and focuses the first one before requesting a new SMS, so the user
     * types the new code from the start.
     */
    private void sendVerificationCode(String phone) {
        if(codeInput != null){
            // Each child is cast to EditText, so the code input must hold only EditText children.
            for (int i = 0; i < codeInput.getChildCount(); i++) {
                codeInput.getChildAt(i).setEnabled(true);
                ((EditText)codeInput.getChildAt(i)).setText("");
                if (i == 0) {
                    codeInput.getChildAt(i).requestFocus();
                    codeInput.getChildAt(i).setFocusable(true);
                    codeInput.getChildAt(i).setFocusableInTouchMode(true);
                }
            }
        }
        if (!TextUtils.isEmpty(phone)) {
						// Every space is removed before sending, so a number typed in groups
						// reaches the server as one run of digits; login and binding do the same.
						String phonevalue = phone.replaceAll(" ", "");
            accountApi.fetchVerifyCode(phonevalue, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    // The countdown restarts only on success; after a failure the resend link
                    // stays enabled for an immediate retry.
                    countDownTimer = new CodeCountDownTimer(AppConfig.count_down_time, 1000);
                    countDownTimer.start();
                    ToastUtils.showToast(appContext, "发送成功");
                }

                @Override
                public void onError(Object o) {
                    ApiResult apiResult = (ApiResult) o;
                    // The server's description is preferred; a null result or null description
                    // falls back to a generic message.
                    if (apiResult != null && apiResult.desc != null) {
                        ToastUtils.showToast(appContext, apiResult.desc);
                    } else {
                        ToastUtils.showToast(appContext, "网络异常，发送失败请重试");
                    }
                }

                @Override
                public void onComplete(Object o) {
                }
            });
        } else {
            ToastUtils.showToast(appContext, "手机号输入有误");
        }
    }

    /**
     * Trades the phone and code for a login session, then refreshes app state and closes the
     * screen.
     */
    private void loginWithCode(String phone, String code) {
        if (!TextUtils.isEmpty(phone)) {
						String phonevalue = phone.replaceAll(" ", "");
            accountApi.loginMobile(phonevalue, code, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    LoginBean loginBean = (LoginBean)o;
                    // Account fields are written only when data is present; a teenager value of 0
                    // turns child mode off, and any other value turns it on.
                    if(loginBean != null && loginBean.data != null){
                        UserInfoPrefs.getInstance(appContext).setAuthToken(loginBean.data.auth_token);
                        UserInfoPrefs.getInstance(appContext).setBindPhone(loginBean.data.bind_phone);
                        UserInfoPrefs.getInstance(getApplicationContext()).setPhoneMode(loginBean.data.login_mode);
                        UserInfoPrefs.getInstance(getApplicationContext()).setChildModel(loginBean.data.teenager != 0);
                    }
                    // Runs even without data, as do the events and alias update below, so
                    // listeners refresh login state, shelf and account.
                    UserInfoPrefs.getInstance(appContext).setHasReceiveFreeBooks(false);
                    EventBus.getDefault().post(new LoginStatusBean());
                    EventBus.getDefault().post(new RefreshShelfBean());
                    EventBus.getDefault().post(new RefreshAccountBean());
                    PushAliasHelper.updateAlias(appContext);
                    // The visitor flow opens MainActivity; the other flow sends the group-change
                    // broadcast with isrefresh true. Both show reward_desc when it is present, or
                    // a default toast otherwise, and both finish this screen.
                    if(isFromVisitor){
                        Intent intent =new Intent(VerificationCodeActivity.this, MainActivity.class);
                        startActivity(intent);
                        if(loginBean != null && loginBean.data != null && !TextUtils.isEmpty(loginBean.data.reward_desc)){
                            ToastUtils.showToast(appContext,loginBean.data.reward_desc);
                        }else{
                            ToastUtils.showToast(appContext,"登录成功");
                        }
                    }else{
                        if(loginBean != null && loginBean.data != null && !TextUtils.isEmpty(loginBean.data.reward_desc)){
                            ToastUtils.showToast(appContext,loginBean.data.reward_desc);
                        }else{
                            ToastUtils.showToast(appContext,"登录成功");
                        }
                        Intent intent = new Intent("ACTION_GROUPCHANGE");
                        intent.putExtra("isrefresh",true);
                        sendBroadcast(intent);
                    }
                    VerificationCodeActivity.this.finish();
                }

                @Override
                public void onError(Object o) {
                    // Shows the server description when present, then empties every code box and
                    // focuses the first so a new code can be typed.
                    LoginBean loginBean = (LoginBean)o;
                    if (loginBean != null && loginBean.desc != null) {
                        ToastUtils.showToast(appContext, loginBean.desc);
                    } else {
                        ToastUtils.showToast(appContext, "切换账户失败,请重试");
                    }
                    for (int i = 0; i < codeInput.getChildCount(); i++) {
                        codeInput.getChildAt(i).setEnabled(true);
                        ((EditText)codeInput.getChildAt(i)).setText("");
                        if (i == 0) {
                            codeInput.getChildAt(i).requestFocus();
                            codeInput.getChildAt(i).setFocusable(true);
                            codeInput.getChildAt(i).setFocusableInTouchMode(true);
                        }
                    }
                }

                @Override
                public void onComplete(Object o) {
                }
            });
        } else {
            ToastUtils.showToast(appContext, "手机号输入有误");
        }
    }

    /**
     * Binds the phone to the signed-in account; the response decides between a plain bind and an
     * offer to log in to the account that already owns the number.
     */
    private void bindPhone(String phone, String code) {
        if (!TextUtils.isEmpty(phone)) {
						String phonevalue = phone.replaceAll(" ", "");
            accountApi.bindMobile(phonevalue, code, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    LoginBean bindPhoneBean = (LoginBean) o;
                    // With no data the bind succeeded: the number, spaces removed, is stored as
                    // the account's phone, and the screen closes.
                    if (bindPhoneBean == null || bindPhoneBean.data == null) {
                        ToastUtils.showToast(appContext, "绑定手机号成功");
                        UserInfoPrefs.getInstance(activity).setBindPhone(true);
                        UserInfoPrefs.getInstance(activity).setTelephone(phonevalue);
                        EventBus.getDefault().post(new RefreshAccountBean());
												VerificationCodeActivity.this.finish();
                    } else {
                        // A non-empty auth_token means the number is already bound elsewhere, so a
                        // dialog asks whether to log in with it instead.
                        if(!TextUtils.isEmpty(bindPhoneBean.data.auth_token)){
                            new ConfirmDialog(activity,"立即登录","登录", "取消", "你的手机号已被绑定，是否使用该手机号一键登录") {
                                @Override
                                public void onConfirm() {
																		// Confirming adopts the returned token with phone
																		// mode "mobile", then runs the same state reset,
																		// events, alias update and broadcast as a login
																		// before closing.
																		dismiss();
                                    ToastUtils.showToast(appContext, "登录成功");
                                    UserInfoPrefs.getInstance(getApplicationContext()).setAuthToken(bindPhoneBean.data.auth_token);
                                    UserInfoPrefs.getInstance(getApplicationContext()).setBindPhone(true);
                                    UserInfoPrefs.getInstance(getApplicationContext()).setPhoneMode("mobile");
                                    UserInfoPrefs.getInstance(getApplicationContext()).setChildModel(bindPhoneBean.data.teenager != 0);
                                    EventBus.getDefault().post(new RefreshAccountBean());
                                    UserInfoPrefs.getInstance(appContext).setHasReceiveFreeBooks(false);
                                    EventBus.getDefault().post(new LoginStatusBean());
                                    EventBus.getDefault().post(new RefreshShelfBean());
                                    PushAliasHelper.updateAlias(appContext);
                                    Intent intent = new Intent("ACTION_GROUPCHANGE");
                                    intent.putExtra("isrefresh", true);
                                    sendBroadcast(intent);
                                    VerificationCodeActivity.this.finish();
                                    // finish() only requests closing, so this click is still
                                    // tracked after it.
                                    StatisticTracker.trackClick("70005", "-1082", "", "");
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling keeps the current account and simply closes the
                                    // screen.
                                    dismiss();
                                    VerificationCodeActivity.this.finish();
                                }
                            }.show();
                            // Recorded when the dialog is shown, and paired with the click tracked
                            // on confirm.
                            StatisticTracker.trackView("70005", "-1081", "", "");
                        }else{
                            ToastUtils.showToast(appContext, "绑定手机号成功");
                            UserInfoPrefs.getInstance(activity).setBindPhone(true);
                            UserInfoPrefs.getInstance(activity).setTelephone(phonevalue);
                            EventBus.getDefault().post(new RefreshAccountBean());
														VerificationCodeActivity.this.finish();
                        }

                    }
                }

                @Override
                public void onError(Object o) {
                    ApiResult apiResult = (ApiResult) o;
                    if (apiResult != null && apiResult.desc != null) {
                        ToastUtils.showToast(appContext, apiResult.desc);
                    } else {
                        ToastUtils.showToast(appContext, "绑定手机号失败,请重试");
                    }
                    // Clears and refocuses the boxes in the same way as after a failed login.
                    for (int i = 0; i < codeInput.getChildCount(); i++) {
                        codeInput.getChildAt(i).setEnabled(true);
                        ((EditText)codeInput.getChildAt(i)).setText("");
                        if (i == 0) {
                            codeInput.getChildAt(i).requestFocus();
                            codeInput.getChildAt(i).setFocusable(true);
                            codeInput.getChildAt(i).setFocusableInTouchMode(true);
                        }
                    }
                }

                @Override
                public void onComplete(Object o) {

                }
            });
        } else {
            ToastUtils.showToast(appContext, "手机号输入有误");
        }
    }

    /**
     * An inner class, so it can update resendText of the enclosing activity.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables resend once the full interval has passed.
            resendText.setClickable(true);
            resendText.setEnabled(true);
            resendText.setText(Html.fromHtml("<font color='#fc5346'>重新发送</font>"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time; for example, 59,400 ms shows as 59.
            // Every tick also disables the link again.
            resendText.setText(Html.fromHtml("重新发送验证码 <font color='#fc5346'>" + millisUntilFinished / 1000 + "</font> 秒"));
            resendText.setClickable(false);
            resendText.setEnabled(false);
        }
    }

    /**
     * 跳转到当前activity
     *
     * @param context    上下文
     * @param phone      手机号
     * @param type       0登录 其他为绑定手机号
     * @param isFromVisitor 是否从游客绑定登录而来
     */
    public static void start(Activity context, String phone, int type, boolean isFromVisitor) {
        // The extra keys must match those read in onCreate, including the lower-case f in
        // isfromVisitor.
        Intent intent = new Intent(context, VerificationCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        intent.putExtra("isfromVisitor", isFromVisitor);
        context.startActivity(intent);
    }
}
