/*
 * Binds a phone number to the account through an SMS verification code. The user enters an
 * 11-character number and taps the code button, which calls sendVerifyCode and starts
 * IdentifyCountDownTimer to lock the button and show the seconds left. The login button then calls
 * bindMobile with the number and the code. Results arrive at SendCodeCallback and
 * BindPhoneCallback, and the two text watchers also receive this activity. The timer is kept in a
 * field so onDestroy can cancel it.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.UserApi;

public class BindPhoneActivity extends EFragmentActivity implements View.OnClickListener {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(intent);
    }

    Context context;
    Activity activity;
    private ImageView closeButton;
    private TextView identifyButton;
    EditText phoneEdit;
    EditText codeEdit;
    TextView loginButton;

    /**
     * A single UserApi, built on the application context, serves both the code request and the
     * binding call.
     */
    private UserApi phoneApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        context = getApplicationContext();
        activity = BindPhoneActivity.this;
        phoneApi = new UserApi(context);
        initViews();
        PeacockEventReporter.reportPageView("70005", "-7", "", "");
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        identifyButton = (TextView) findViewById(R.id.tv_right);
        identifyButton.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.tv_login);
        // The login button starts unclickable. The listener is attached now so that taps reach
        // onClick once it is made clickable.
        loginButton.setClickable(false);
        loginButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        phoneEdit.addTextChangedListener(new PhoneInputWatcher(this));
        codeEdit = (EditText) findViewById(R.id.et_code);
        codeEdit.addTextChangedListener(new CodeInputWatcher(this));
    }

    private IdentifyCountDownTimer countDownTimer;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_right) {
            // Only a number of exactly 11 characters is sent. The characters themselves are not
            // checked, so any 11 characters pass.
            if (phoneEdit.getText().toString() != null && phoneEdit.getText().toString() != "" && phoneEdit.getText().toString().length() == 11) {
                sendCode(phoneEdit.getText().toString());
                // The countdown starts as soon as the request is issued, without waiting for its
                // result. It runs for Constants.timeoutMillis and ticks once per second.
                countDownTimer = new IdentifyCountDownTimer(Constants.timeoutMillis, 1000);
                countDownTimer.start();
            } else {
                AppUtils.showToast(context, "手机号输入有误！");
            }
        } else if (v.getId() == R.id.tv_login) {
            String mobile = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();
            // The number is checked first, then whether a code was entered; bindMobile is called
            // only when both checks pass.
            if (mobile != null && !mobile.equals("") && mobile.length() == 11) {
                if (code == null || code.equals(""))
                    AppUtils.showToast(context, "请输入短信验证码！");
                else {
                    login(mobile, code);
                }
            } else {
                AppUtils.showToast(context, "手机号输入有误！");
            }
            // This click event is sent on every tap, including taps rejected by the checks above.
            PeacockEventReporter.reportSimpleClick("70005", "-1013", "", "");
        }
    }

    private void sendCode(String phoneNumber) {
        phoneApi.sendVerifyCode(phoneNumber, new SendCodeCallback(this));
    }

    private void login(String phoneNumber, String code) {
        phoneApi.bindMobile(phoneNumber, code, new BindPhoneCallback(this));
    }


    class IdentifyCountDownTimer extends CountDownTimer {

        public IdentifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick makes the button transparent and unclickable and shows the whole seconds left,
         * using integer division. For example, 59500 ms left shows 59 followed by the second
         * string.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            identifyButton.setBackground(getResources().getDrawable(R.color.trans));
            identifyButton.setTextColor(getResources().getColor(R.color.red_text_ff465f));
            identifyButton.setClickable(false);
            identifyButton.setText(millisUntilFinished / 1000 + getString(R.string.second));
        }

        @Override
        public void onFinish() {
            identifyButton.setBackground(getResources().getDrawable(R.drawable.shape_corner_4_ff465f));
            identifyButton.setTextColor(getResources().getColor(R.color.white));
            identifyButton.setText(getString(R.string.identify_again));
            identifyButton.setClickable(true);
            identifyButton.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep touching the button after the
        // activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

}
