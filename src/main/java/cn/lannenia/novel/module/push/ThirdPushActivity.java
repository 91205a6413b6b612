/*
 * Intermediate activity opened from a third-party push notification. It reads the JSON payload
 * from the parm1 extra and applies the same expiry and version checks as PushMessageParser,
 * finishing early when either fails. A valid message with a logged-in user goes straight to
 * SplashActivity with the action. Otherwise a visitor login is started, and ThirdPushLoginCallback
 * continues with the action.
 */
package cn.lannenia.novel.module.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.DeviceInfoPreferences;
import cn.lannenia.novel.module.SplashActivity;
import cn.lannenia.novel.netunit.UserApi;
import cn.lannenia.novel.util.LoginChecker;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 中间页面，接受第三方推送的通知后再跳转
* */
public class ThirdPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_middle);

        String sJson = this.getIntent().getStringExtra("parm1");
        String messageId = this.getIntent().getStringExtra("messageId");
        Log.e("ThirdPushActivity", sJson == null ? "" : sJson);
        PushMessageParser pushMessageParser = new PushMessageParser();
        try {
            // Any exception other than JSONException escapes processPushMessage and finishes the
            // activity here. A JSONException is printed inside that method, and the activity stays
            // open.
            processPushMessage(getApplicationContext(), sJson);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    public void processPushMessage(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            String title = jsonObject.optString("a");
            String content = jsonObject.optString("b");

            Long expire = jsonObject.optLong("d");
            long now = System.currentTimeMillis();

            // Uses the same expiry rule as PushMessageParser: a missing d reads as 0 and the
            // message is dropped, here by finishing the activity.
            if (now > expire) {
                finish();
                return;
            }

            int msgId = jsonObject.optInt("f");

            //判断版本号，控制版本号
            String versionRangeHGString = jsonObject.optString("h","");

            //判断版本号，控制版本号
            if (!TextUtils.isEmpty(versionRangeHGString)) {
                // h is min:max and inclusive, so 120:130 lets version 125 through and finishes on
                // 131.
                String[] versionRangeHGSplits = versionRangeHGString.split(":");
                int minimumVersion = Integer.valueOf(versionRangeHGSplits[0]);
                int maxVersion = Integer.valueOf(versionRangeHGSplits[1]);

                int versionCode = AppUtils.getVersionCode(context);

                if (versionCode < minimumVersion || versionCode > maxVersion) {
                    finish();
                    return;
                }

            }

            String imgUrl = jsonObject.optString("i", "");
            String action = jsonObject.optString("c");
            int type = jsonObject.optInt("g");

            // optString gives an empty string, not null, for a missing c, so this branch runs for
            // every message that passed the checks.
            if (action != null) {
                if (LoginChecker.isLoggedIn(getApplicationContext())) {
                    Intent startSplash = new Intent(context, SplashActivity.class);
                    startSplash.putExtra("action", String.valueOf(action));
                    startSplash.putExtra("isFromPush", true);
                    // The task and message ids are sent empty. The Getui path in PushMessageParser
                    // passes the real ones.
                    startSplash.putExtra("taskid", "");
                    startSplash.putExtra("messageid", "");
                    startActivity(startSplash);
                    // The activity finishes only on this path. In the login branch it stays open
                    // while ThirdPushLoginCallback, which holds this activity, runs.
                    finish();
                } else {
                    UserApi userApi = new UserApi(getApplicationContext());
                    userApi.loginVisitor(DeviceInfoPreferences.getInstance(getApplicationContext())
                            .getImei(), new ThirdPushLoginCallback(ThirdPushActivity.this, context, action));

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
