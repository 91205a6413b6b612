/*
 * Relay activity for vendor push clicks. It reads a JSON payload from the parm1 extra and drops it
 * when it has expired or when the installed version code is outside the allowed range. Otherwise
 * it forwards the c action to SplashActivity with isFromPush set. When no user is logged in, a
 * visitor login runs first and its token is saved before forwarding; if that login fails,
 * SplashActivity starts without the push extras. Any exception that escapes handlePushPayload
 * finishes the activity.
 */
package cn.lannenia.novel.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.DeviceInfoPrefs;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.api.UserApi;
import cn.lannenia.novel.utils.UserUtils;
import cn.lannenia.novel.module.main.ui.SplashActivity;
import cn.lannenia.novel.netunit.bean.LoginBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 厂商推送中转页面, 解析推送参数后跳转启动页
 */

public class ThirdPushActivity extends Activity {
    /**
     * The checks run in order: expiry, then version range, then forwarding. Each rejection
     * finishes the activity and returns.
     */
    public void handlePushPayload(Context mContext,String payload) {
        try {
            JSONObject object=new JSONObject(payload);

            String isLocal=object.optString("a","");
            String spliceCondition=object.optString("b","");
            // optLong yields 0 when d is missing, so currentTimeMillis is always larger and the
            // payload is dropped. d is compared as epoch milliseconds.
            Long expire=object.optLong("d");
            if (System.currentTimeMillis()>expire){//过了有效期
                finish();
                return;
            }
            int updateStrategy=object.optInt("f");
            String versionRange=object.optString("h","");
            // h must be min:max, and both bounds are inclusive: for 100:120, versions 100 through
            // 120 pass and 121 finishes. A value with no colon or with non-numeric parts throws,
            // and onCreate then finishes the activity.
            if (!TextUtils.isEmpty(versionRange)){
                String[] spliter=versionRange.split(":");
                int min=Integer.valueOf(spliter[0]);
                int max=Integer.valueOf(spliter[1]);
                int version=ToastUtils.getVersionCode(mContext);
                if (version<min||version>max){//版本不满足
                    finish();
                    return;
                }
            }
            String msg=object.optString("i","");
            // optString returns an empty string, not null, when c is absent, so an empty action is
            // still forwarded.
            String actionId=object.optString("c");
            int userLevel=object.optInt("g");

            if (actionId != null) {
                if (UserUtils.isLoggedIn(getApplicationContext())) {
                    // On the logged-in path the action is forwarded at once with empty taskid and
                    // messageid, and the activity finishes.
                    Intent toSplashIntent = new Intent(mContext, SplashActivity.class);
                    toSplashIntent.putExtra("action", String.valueOf(actionId));
                    toSplashIntent.putExtra("isFromPush", true);
                    toSplashIntent.putExtra("taskid", "");
                    toSplashIntent.putExtra("messageid", "");
                    startActivity(toSplashIntent);
                    finish();
                } else {
                    UserApi userApi = new UserApi(getApplicationContext());
                    // The visitor is identified by the device id from DeviceInfoPrefs. The intent
                    // is built inside the callback, so the activity stays open until the response
                    // arrives.
                    userApi.loginVisitor(DeviceInfoPrefs.getInstance(getApplicationContext()).getUserImei(), new Callback() {
                        @Override
                        public void onSuccess(Object responseBean) {
                            LoginBean loginBean = (LoginBean) responseBean;
                            if (loginBean.data != null) {
                                // Prefs change only for a non-empty token, yet the action is
                                // forwarded on every success.
                                if (loginBean.data.auth_token != null && !loginBean.data.auth_token.equals("")) {
                                    UserInfoPrefs.getInstance(getApplicationContext()).setAuthToken(loginBean.data.auth_token);
                                    UserInfoPrefs.getInstance(getApplicationContext()).setPhoneMode(loginBean.data.login_mode);
                                    UserInfoPrefs.getInstance(getApplicationContext()).setBindPhone(loginBean.data.bind_phone);
                                    UserInfoPrefs.getInstance(getApplicationContext()).setChildModel(loginBean.data.teenager != 0);
                                }
                            }
                            Intent toSplashIntent = new Intent(mContext, SplashActivity.class);
                            toSplashIntent.putExtra("action", String.valueOf(actionId));
                            toSplashIntent.putExtra("isFromPush", true);
                            toSplashIntent.putExtra("taskid", "");
                            toSplashIntent.putExtra("messageid", "");
                            startActivity(toSplashIntent);
                            finish();
                        }

                        @Override
                        public void onError(Object errorMessage) {
                            // Failure still starts SplashActivity, but without the action or the
                            // push flag, and shows a network toast.
                            Intent toSplashIntent = new Intent(ThirdPushActivity.this, SplashActivity.class);
                            startActivity(toSplashIntent);
                            ToastUtils.showToast(getApplicationContext(), "网络异常，请检查重试");
                            finish();
                        }

                        @Override
                        public void onComplete(Object e) {
                        }
                    });
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is handled here by printing the stack trace, after which the method
            // returns normally.
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_test);
        // The payload arrives in the parm1 extra; a missing extra is logged as an empty string.
        String payload = getIntent().getStringExtra("parm1");
        String messageId = getIntent().getStringExtra("messageId");
        Log.e("ThirdPushActivity",payload == null ? "":payload);
        PushMsgParser parser = new PushMsgParser();
        try {
            // The application context is passed in and used for the splash intents and the version
            // lookup.
            handlePushPayload(getApplicationContext(),payload);
        } catch (Exception e) {
            // Exceptions not caught inside, such as a bad version range, land here and close the
            // activity.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
