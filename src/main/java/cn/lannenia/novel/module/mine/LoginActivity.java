/*
 * Shows the phone login screen: a phone field that regroups digits as 3-4-4 while the user types,
 * an agreement toggle whose two bracketed titles open web pages, a button that requests a
 * verification code, and a visitor-login row. onCreate reads the visitor flag and calls
 * checkLocateTime, which binds the views and listeners; onClick then routes the taps. A code
 * request needs the toggle on and a 13-character formatted number. On success it hands off to
 * VerificationCodeActivity and closes this screen. Visitor login saves the returned session into
 * UserInfoPrefs, notifies other screens through EventBus and a broadcast, and finishes with
 * RESULT_OK.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.eventbean.LoginEventBean;
import cn.lannenia.novel.netunit.eventbean.RefreshAccountBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.push.PushAliasHelper;

/**
 * Description : 登录页面
 */
public class LoginActivity extends EFragmentActivity implements View.OnClickListener {

    /**
     * Used as the Activity for starting other screens. context below holds the application
     * context, which is used for toasts, prefs and UserApi.
     */
    private Activity activity;
    Context context;
    private ImageView backButton;
    private RelativeLayout loginLayout;
    private EditText phoneInput;
    private ImageView clearButton;
    private TextView getCodeButton;
    private TextView agreementCheck;
    /**
     * Agreement toggle, false until the user taps the agreement text. It gates the code request in
     * onClick and picks the icon in updateAgreementIcon.
     */
    private boolean agreed;
    /**
     * Read from the "isfromVisitor" extra in onCreate and passed on to VerificationCodeActivity.
     */
    boolean fromVisitor = false;//是否是游客登录进来的

    /**
     * Created once in onCreate and used for the verification-code request. Visitor login builds
     * its own UserApi instead.
     */
    private UserApi accountApi;


    /**
     * Binds the views and listeners and must run after setContentView. The clear button and the
     * code button start disabled and only turn on once the phone field has text.
     */
    private void checkLocateTime() {
        loginLayout = findViewById(R.id.rl_visitor_login);
        loginLayout.setOnClickListener(this);

        clearButton = findViewById(R.id.iv_clear);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        getCodeButton = findViewById(R.id.tv_get_code);
        getCodeButton.setClickable(false);
        getCodeButton.setOnClickListener(this);

        phoneInput = findViewById(R.id.et_phone);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text falls through to the else branch below, which resets both buttons.
                if (s == null) return;
                // 按 3-4-4 格式插入空格
                StringBuilder sb = new StringBuilder();
                // Rebuilds the text in 3-4-4 groups. Spaces are dropped except at index 3 or 8,
                // where an existing space is kept. A space is inserted before any character that
                // would otherwise land at index 3 or 8. Typing "1381" gives "138 1", and a full
                // number gives 13 characters such as "138 1234 5678".
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }

                // The setText below fires this watcher again. Formatting an already formatted
                // string gives the same string, so the re-entry finds equal text and skips this
                // block instead of looping.
                if (!sb.toString().equals(s.toString())) {
                    // By default the cursor goes just after the changed character. If that spot
                    // now holds a space, an insertion jumps past it and a deletion steps before
                    // it; elsewhere, a one-character deletion steps back one. Example: typing "1"
                    // after "138" at start 3 gives "138 1". Index 3 is a space and before is 0, so
                    // index goes 4 then 5, after the new digit.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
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

                    phoneInput.setText(sb.toString());
                    phoneInput.setSelection(index);
                }
                // Runs on every change, including the re-entrant one, so the clear and code
                // buttons follow whether any text remains.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                    getCodeButton.setClickable(true);
                    getCodeButton.setBackground(getResources().getDrawable(R.drawable.book_read_shape));
                } else {
                    clearButton.setVisibility(View.GONE);
                    getCodeButton.setClickable(false);
                    getCodeButton.setBackground(getResources().getDrawable(R.drawable.book_read_shape_grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        agreementCheck = findViewById(R.id.tv_agreement_check);
        agreementCheck.setOnClickListener(this);
        // Offsets 7–13 and 14–20 cover 《用户协议》 and 《隐私政策》 within content. If the sentence is
        // edited, these ranges must be recomputed.
        SpannableStringBuilder style = new SpannableStringBuilder();
        String content = "我已阅读并同意《用户协议》和《隐私政策》";
        style.append(content);
        //创建超链接对象
        ClickableSpan clickServer = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the user agreement page in WebViewActivity, with the URL passed through
                // ApiClient.appendToken first.
                WebViewActivity.openUrl(activity, ApiClient.appendToken(context, "https://static.readerapp.example/static/userAgreement"));
            }
        };
        //创建超链接对象
        ClickableSpan clickPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.openUrl(activity, ApiClient.appendToken(context, "https://static.readerapp.example/static/policy"));
            }
        };
        style.setSpan(clickServer, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickPolicy, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementCheck.setText(style);
        // Gives the same two ranges as the click spans a dark text color.
        ForegroundColorSpan colorServer = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan colorPolicy = new ForegroundColorSpan(Color.parseColor("#333333"));

        style.setSpan(colorServer, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(colorPolicy, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //启用TextView内置的点击事件
        agreementCheck.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again so the TextView receives the builder after the color spans and the movement
        // method are in place.
        agreementCheck.setText(style);

        // Draws the initial icon for the not-agreed state.
        updateAgreementIcon();
    }


    /**
     * 登录协议勾选
     */
    private void updateAgreementIcon() {
        // Chooses the left-hand icon from agreed: mine_select_yellow when off,
        // mine_select_yellow_small when on.
        Drawable drawable = null;
        if (!agreed) {
            drawable = getResources().getDrawable(R.mipmap.mine_select_yellow);
        } else {
            drawable = getResources().getDrawable(R.mipmap.mine_select_yellow_small);
        }

        agreementCheck.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // A caller that used startActivityForResult gets RESULT_CANCELED when the user leaves
        // without logging in. The back icon also goes through here.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_clear) {
            phoneInput.setText("");
            clearButton.setVisibility(View.GONE);
            getCodeButton.setClickable(false);
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.book_read_shape_grey));
        } else if (v.getId() == R.id.tv_get_code) {
            if (agreed) {
                // The formatted field must be exactly 13 characters, the length of a full 3-4-4
                // number with its two spaces. sendVerificationCode strips those spaces before the
                // request.
                if (phoneInput.getText().toString() != null && phoneInput.getText().toString() != "" && phoneInput.getText().toString().length() == 13) {
                    sendVerificationCode(phoneInput.getText().toString());
                } else {
                    ToastUtils.showToast(context, "手机号输入有误");
                }
            } else {
                ToastUtils.showToast(context, "请阅读并同意《用户协议》和《隐私政策》");
            }
        } else if (v.getId() == R.id.rl_visitor_login) {
            // Logs in with the device identifier from DeviceInfoPrefs. It needs no phone number
            // and skips the agreement check.
            new UserApi(getApplicationContext()).loginVisitor(DeviceInfoPrefs.getInstance(getApplicationContext()).getUserImei(), new Callback() {
                @Override
                public void onSuccess(Object obj) {
                    LoginBean loginBean = (LoginBean) obj;
                    // If the response has no non-empty auth_token, nothing happens, not even a
                    // toast.
                    if (loginBean.data != null && loginBean.data.auth_token != null && !loginBean.data.auth_token.equals("")) {
                        // The session is saved before the events below are posted, so any listener
                        // that reads UserInfoPrefs already sees it. A nonzero teenager value is
                        // saved as child mode.
                        UserInfoPrefs.getInstance(getApplicationContext()).setAuthToken(loginBean.data.auth_token);
                        UserInfoPrefs.getInstance(getApplicationContext()).setBindPhone(loginBean.data.bind_phone);
                        UserInfoPrefs.getInstance(getApplicationContext()).setPhoneMode(loginBean.data.login_mode);
                        UserInfoPrefs.getInstance(getApplicationContext()).setChildModel(loginBean.data.teenager != 0);
                        EventBus.getDefault().post(new RefreshShelfBean());
                        EventBus.getDefault().post(new RefreshAccountBean());
                        UserInfoPrefs.getInstance(context).setHasReceiveFreeBooks(false);
                        EventBus.getDefault().post(new LoginEventBean());
                        PushAliasHelper.setAlias(context);
                        ToastUtils.showToast(getApplicationContext(), "登录成功");
                        // Sends a broadcast with isrefresh=true to receivers of this action
                        // string. RESULT_OK then tells a waiting caller that login succeeded.
                        Intent intent = new Intent("ACTION_GROUPCHANGE");
                        intent.putExtra("isrefresh", true);
                        sendBroadcast(intent);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onError(Object obj) {
                    // Only an ApiResult error with a non-empty desc is shown. Any other failure
                    // passes without a message.
                    if (obj instanceof ApiResult) {
                        ApiResult error = (ApiResult) obj;
                        if (!TextUtils.isEmpty(error.desc)) {
                            ToastUtils.showToast(context, error.desc);
                        }
                    }
                }

                @Override
                public void onComplete(Object obj) {
                }
            });
        } else if (v.getId() == R.id.tv_agreement_check) {
            // Flips the agreement state and redraws its icon.
            if (agreed) {
                agreed = false;
            } else {
                agreed = true;
            }
            updateAgreementIcon();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity and context must be set before checkLocateTime runs, because its listeners use
        // them.
        activity = this;
        context = this.getApplicationContext();
        accountApi = new UserApi(context);
        setContentView(R.layout.acty_login);
        // Defaults to false when the screen is opened through start() rather than
        // startWithVisitorFlag.
        fromVisitor = getIntent().getBooleanExtra("isfromVisitor", false);
        checkLocateTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Takes the formatted field text and removes its spaces before the request. Empty input only
     * shows the error toast.
     */
    private void sendVerificationCode(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replaceAll(" ", "");
            accountApi.fetchVerifyCode(phone, new Callback() {
                @Override
                public void onSuccess(Object obj) {
                    // Passes the field text with its spaces, not the stripped number, along with
                    // mode 0 and the visitor flag. This screen then closes unless it is already
                    // finishing.
                    VerificationCodeActivity.start(activity,phoneInput.getText().toString(),0,fromVisitor);
                    ToastUtils.showToast(context, "发送成功");
                    if (!isFinishing()) {
                        finish();
                    }
                }

                @Override
                public void onError(Object obj) {
                    if (obj instanceof ApiResult) {
                        ApiResult error = (ApiResult) obj;
                        if (!TextUtils.isEmpty(error.desc)) {
                            ToastUtils.showToast(context, error.desc);
                        }
                    }
                }

                @Override
                public void onComplete(Object obj) {
                }
            });
        } else {
            ToastUtils.showToast(context, "手机号输入有误");
        }
    }

    /**
     * Starts without the visitor extra, so fromVisitor stays false.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * isFromVisitor is read back in onCreate from the "isfromVisitor" extra.
     */
    public static void startWithVisitorFlag(Activity activity, boolean isFromVisitor) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isfromVisitor", isFromVisitor);
        activity.startActivity(intent);
    }
}
