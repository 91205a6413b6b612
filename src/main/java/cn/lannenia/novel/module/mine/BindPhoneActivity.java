/*
 * Screen where the user types a phone number and requests a verification code for binding it.
 * While the user types, a TextWatcher rewrites the input into a spaced 3-4-4 form, keeps the
 * cursor position sensible and switches the clear and submit buttons on or off. An agreement line
 * holds two clickable spans that open web pages; tapping the line toggles the agreed flag.
 * Submitting requires agreement and exactly 13 formatted characters. The number is then sent
 * without spaces, and on success the screen hands off to VerificationCodeActivity and closes
 * itself.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.main.ui.WebViewActivity;

public class BindPhoneActivity extends EFragmentActivity implements View.OnClickListener {

    private Context appContext;
    private Activity activity;
    private EditText phoneInput;
    private ImageView backButton;
    private ImageView clearButton;
    private TextView submitButton;
    private TextView agreementText;
    private UserApi phoneBindApi;
    /**
     * Starts false, so the agreement icon first shows the unchecked state and submission is
     * refused until the line is tapped.
     */
    private boolean agreed;

    /**
     * 初始化控件
     */
    private void checkLocateTime() {
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        clearButton = (ImageView) findViewById(R.id.clear_btn);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);

        submitButton = (TextView) findViewById(R.id.toolbar_change_bind_tv);
        submitButton.setClickable(false);
        submitButton.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.phone_et);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                // Empty text falls through to the else branch below, which resets both buttons.
                if (s != null) {
                    StringBuilder str = new StringBuilder();

                    // The loop rebuilds the text, keeping only the spaces that sit at positions 3
                    // and 8 and inserting a space whenever the built text reaches length 4 or 9.
                    // For example, typing "1381" gives "138 1", and eleven digits end up as "138
                    // 1234 5678", which is 13 characters.
                    for (int i = 0; i < s.length(); i++) {
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {//第4、9位以外的空格跳过，并按长度补空格
                            continue;
                        } else {
                            str.append(s.charAt(i));

                            if ((str.length() == 4 || str.length() == 9) && str.charAt(str.length() - 1) != ' ') {
                                str.insert(str.length() - 1, ' ');
                            }
                        }
                    }

                    // Calling setText from inside onTextChanged fires this watcher again. On that
                    // second pass the text is already formatted, so the strings match and no
                    // further rewrite happens.
                    if (!str.toString().equals(s.toString())) {//不相等，说明空格有变动，需要重新定义游标
                        // The cursor normally goes just after the edited character. It is shifted
                        // when a space now sits at the edit point. For example, typing "1" after
                        // "138" gives start=3 and before=0, with a space at index 3, so index
                        // becomes 5 and the cursor lands after "138 1". Deleting the space from
                        // "138 1234" gives start=3 and before=1; the space is put back, so index
                        // drops from 4 to 3.
                        int index = start + 1;
                        if (str.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }

                        phoneInput.setText(str.toString());
                        phoneInput.setSelection(index);
                    }

                    // Button state follows the raw text s rather than the reformatted string. Any
                    // non-empty input enables submit, and the digit check is left to onClick.
                    if (s.toString() != null && !s.toString().equals("")) {
                        clearButton.setVisibility(View.VISIBLE);
                        submitButton.setClickable(true);
                        submitButton.setBackground(getResources().getDrawable(R.drawable.shape_solid_bfc));
                    } else {
                        clearButton.setVisibility(View.GONE);
                        submitButton.setClickable(false);
                        submitButton.setBackground(getResources().getDrawable(R.drawable.shape_solid_unselect));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        agreementText = (TextView) findViewById(R.id.agreen_protocol);

        agreementText.setOnClickListener(this);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        spannableString.append("我已阅读并同意《用户协议》和《隐私政策》");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The token is appended to the page address before the in-app web view opens it.
                WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.reader-site.example/static/userAgreement"));
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.openUrl(activity, ApiClient.appendToken(appContext, "https://static.reader-site.example/static/policy"));
            }
        };

        // The offsets must match the literal text: 7 to 13 covers 《用户协议》 and 14 to 20 covers
        // 《隐私政策》, so changing the wording means recalculating them.
        spannableString.setSpan(clickableSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableString);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));

        // The colour spans are added after the first setText, so the second setText below is what
        // makes them visible.
        spannableString.setSpan(colorSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(colorSpan1, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        agreementText.setText(spannableString);
        updateAgreeIcon();
    }

    private void updateAgreeIcon() {
        Drawable drawableLeft = agreed ? getResources().getDrawable(R.mipmap.icon_register_agree) : getResources().getDrawable(R.mipmap.icon_register_not_agree);
        agreementText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        } else if (v.getId() == R.id.toolbar_change_bind_tv) {
            if (agreed) {
                // The length of 13 is the formatted form: 11 digits plus the two spaces the
                // watcher inserts.
                if (TextUtils.isEmpty(phoneInput.getText().toString()) || phoneInput.getText().toString().length() != 13) {
                    ToastUtils.show(appContext, "手机号输入有误");
                } else {
                    requestVerificationCode(phoneInput.getText().toString());
                }
            } else {
                ToastUtils.show(appContext, "请阅读并同意《用户协议》和《隐私政策》");
            }
        } else if (v.getId() == R.id.clear_btn) {
            phoneInput.setText("");
            clearButton.setVisibility(View.GONE);
            submitButton.setClickable(false);
            submitButton.setBackground(getResources().getDrawable(R.drawable.shape_solid_unselect));
        } else if (v.getId() == R.id.agreen_protocol) {
            if (agreed) {
                agreed = false;
            } else {
                agreed = true;
            }

            updateAgreeIcon();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        appContext = this.getApplicationContext();
        activity = this;
        phoneBindApi = new UserApi(appContext);
        checkLocateTime();

        StatisticTracker.trackPageView("70005", "-7", "", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void start(Activity activity) {
        Intent i = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(i);
    }

    /**
     * 获取验证码
     *
     * @param phone 电话号码
     */
    private void requestVerificationCode(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Spaces added by the formatter are removed before the number is sent. The success
            // path, however, passes the still-formatted field text to VerificationCodeActivity.
            String num = phone.replaceAll(" ", "");
            phoneBindApi.fetchVerifyCode(num, new Callback() {
                @Override
                public void onSuccess(Object t) {
                    VerificationCodeActivity.start(activity, phoneInput.getText().toString(), 1, false);
                    ToastUtils.show(appContext, "发送成功");

                    // The screen closes after the hand-off, so going back from the code screen
                    // does not return here.
                    if (!isFinishing()) {
                        finish();
                    }
                }

                @Override
                public void onError(Object t) {
                    // The error payload is cast to ApiResult. The server's desc is shown when it
                    // exists; otherwise a generic network-failure message appears.
                    ApiResult apiResult = (ApiResult) t;
                    if (apiResult != null && apiResult.desc != null) {
                        ToastUtils.show(appContext, apiResult.desc);
                    } else {
                        ToastUtils.show(appContext, "网络异常，发送失败请重试");
                    }
                }

                @Override
                public void onComplete(Object t) {
                }
            });
        } else {
            ToastUtils.show(appContext, "手机号输入有误");
        }
    }
}
