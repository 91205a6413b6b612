/*
 * Turns child mode off after the user verifies a phone number by SMS code. The phone field is
 * prefilled from saved user info when that value has exactly 11 characters. The send-code button
 * requests a code and starts a ResendTimer that locks the button while it counts down. Confirm
 * checks the phone and code locally, then calls the exit API. On success the saved child-mode flag
 * is cleared and MainActivity is restarted as a new task.
 */
package cn.lannenia.novel.module.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.AppConfig;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.api.TeenagerApi;
import cn.lannenia.novel.module.main.ui.MainActivity;

public class CloseChildSettingActivity extends EFragmentActivity implements View.OnClickListener {

    private TextView backButton, sendCodeButton, confirmButton;
    private EditText phoneInput,etCode;
    private ResendTimer countDownTimer;
    private Context appContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_setting_child);
        // Finds the views, attaches the click and text listeners, and prefills the phone number;
        // it must run after setContentView.
        checkLocateTime();
        StatisticTracker.trackPageView("70005", "-5", "", "");
    }

    private void checkLocateTime() {
        backButton = findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);
        sendCodeButton = findViewById(R.id.tv_public_resend);
        sendCodeButton.setOnClickListener(this);

        confirmButton = findViewById(R.id.tv_confirm);
        // Confirm starts out non-clickable; only the code field's watcher turns it on.
        confirmButton.setClickable(false);
        confirmButton.setOnClickListener(this);

        phoneInput = findViewById(R.id.et_reTelephone);
        // A saved number of any length other than 11 is not prefilled, which matches the
        // 11-character check applied on send and confirm.
        if (!TextUtils.isEmpty(UserInfoPrefs.getInstance(appContext).getTelephone())
                && UserInfoPrefs.getInstance(appContext).getTelephone().length() == 11)
            phoneInput.setText(UserInfoPrefs.getInstance(appContext).getTelephone());

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode = findViewById(R.id.et_checkPassword);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm becomes clickable and takes the active style only when both the code and
                // the phone field are non-empty. Only edits to the code field re-evaluate this;
                // changing the phone alone does not.
                if (s.toString() != null && !s.toString().equals("") && phoneInput.getText().toString() != null && !phoneInput.getText().toString().equals("")) {
                    confirmButton.setClickable(true);
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.btn_open_button));
                    confirmButton.setTextColor(getResources().getColor(R.color.white));

                } else {
                    confirmButton.setClickable(false);
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.btn_close_button));
                    confirmButton.setTextColor(getResources().getColor(R.color.gray_normal));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_public_resend) {
            // A code is requested only for an 11-character number. The countdown starts right
            // after the request is issued, without waiting for its result.
            if (phoneInput.getText().toString() != null && phoneInput.getText().toString() != "" && phoneInput.getText().toString().length() == 11) {
                requestSmsCode(phoneInput.getText().toString());
                // Runs for AppConfig.count_down_time milliseconds and ticks once per second.
                countDownTimer = new ResendTimer(AppConfig.count_down_time, 1000);
                countDownTimer.start();
            } else
                ToastUtils.showToast(appContext, "手机号输入有误！");

        } else if (v.getId() == R.id.tv_confirm) {
            String myPhone = phoneInput.getText().toString();
            String myPassword = etCode.getText().toString();
            // Checks are made in order, phone first and then code, so a bad phone number reports
            // the phone error even when the code is also empty.
            if (myPhone != null && !myPhone.equals("") && myPhone.length() == 11) {
                if (myPassword != null && !myPassword.equals("")) {
                    submitVerification( myPhone, myPassword);
                } else {
                    ToastUtils.showToast(appContext, "请输入短信验证码！");
                }
            } else {
                ToastUtils.showToast(appContext, "手机号输入有误！");
            }
            // The click is tracked on every confirm tap, whether or not validation passed.
            StatisticTracker.trackClick("70005", "-1014", "", "");
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CloseChildSettingActivity.class));
    }


    /**
     * Locks and restyles the send button while counting down and restores it when done. The timer
     * is an inner class so its callbacks can reach this activity's views and resources.
     */
    class ResendTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_send_sms));
            sendCodeButton.setTextColor(getResources().getColor(R.color.gray_normal));
            sendCodeButton.setClickable(false);
            // Remaining seconds come from integer division. For example, 59400 ms left gives 59.
            sendCodeButton.setText("重试" + millisUntilFinished / 1000 + getString(R.string.text_resend));

        }

        @Override
        public void onFinish() {
            sendCodeButton.setTextColor(getResources().getColor(R.color.black));
            sendCodeButton.setBackground(getResources().getDrawable(R.drawable.btn_finish_send_sms));
            sendCodeButton.setText(getString(R.string.text_get_verify_code));
            sendCodeButton.setClickable(true);
            sendCodeButton.setEnabled(true);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update views after the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    private void submitVerification(final String phoneNumber, final String code) {
        TeenagerApi.exitTeenagerMode(appContext, phoneNumber, code, new Callback() {
            @Override
            public void onSuccess(Object data) {
                UserInfoPrefs.getInstance(appContext).setChildModel(false);
                Intent intent = new Intent(CloseChildSettingActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh task,
                // removing this screen and the child-mode screens behind it from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            @Override
            public void onError(Object data) {
                ApiResult result = (ApiResult) data;
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.showToast(appContext, result.desc);
                } else {
                    ToastUtils.showToast(appContext, "网络请求失败，请稍后重试");
                }
            }
            @Override
            public void onComplete(Object data) {
            }
        });
    }

    /**
     * Only shows toasts; the send button's countdown is independent of whether this request
     * succeeds.
     */
    private void requestSmsCode(String phoneNumber) {

        TeenagerApi.requestVerifyCode(appContext, phoneNumber, new Callback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(appContext, "发送成功！");
            }

            @Override
            public void onError(Object data) {

                ApiResult result = (ApiResult) data;
                // Falls back to the fixed message only when desc is null, unlike the exit call,
                // which also falls back on an empty desc.
                if (result != null && result.desc != null) {
                    ToastUtils.showToast(appContext, result.desc);
                } else
                    ToastUtils.showToast(appContext, "网络异常，发送失败请重试");

            }

            @Override
            public void onComplete(Object data) {

            }
        });
    }

}
