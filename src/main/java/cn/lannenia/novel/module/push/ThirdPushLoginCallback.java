/*
 * Receives the result of a login request made from ThirdPushActivity and always ends by leaving
 * that activity for SplashActivity. On success it may store credentials first and forwards the
 * push action with push markers. onStart is a no-op.
 */
package cn.lannenia.novel.module.push;

import android.content.Context;
import android.content.Intent;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.SplashActivity;
import cn.lannenia.novel.netunit.bean.LoginBean;

class ThirdPushLoginCallback implements Callbacks.StatusCallback {
    final ThirdPushActivity activity;

    final String action;

    final Context context;


    ThirdPushLoginCallback(ThirdPushActivity owner, Context thiz, String act) {
        super();
        this.activity = owner;
        this.context = thiz;
        this.action = act;
    }

    @Override
    public void onStart(Object obj) {
        // nothing to do
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast assumes the network layer delivers a LoginBean on success.
        LoginBean bean = (LoginBean) obj;
        // Preferences change only when a non-empty token arrives; without one the splash still
        // opens and stored credentials stay as they were.
        if (bean.data != null && bean.data.auth_token != null && !bean.data.auth_token.equals("")) {
            UserInfoPreferences.getInstance(this.activity.getApplicationContext()).setAuthToken(bean.data.auth_token);
            UserInfoPreferences.getInstance(this.activity.getApplicationContext()).setBindPhone(Boolean.valueOf(bean.data.bind_phone));
        }
        Intent intent = new Intent(this.context, SplashActivity.class);
        // String.valueOf turns a null action into the text "null" rather than omitting the value.
        intent.putExtra("action", String.valueOf(this.action));
        intent.putExtra("isFromPush", true);
        // taskid and messageid are sent as empty strings, since this path has no push task or
        // message ids of its own.
        intent.putExtra("taskid", "");
        intent.putExtra("messageid", "");
        this.activity.startActivity(intent);
        // Finishing after starting the splash removes this activity from the back stack.
        this.activity.finish();
    }

    @Override
    public void onFail(Object o) {
        // On failure the splash screen opens without the push extras, and this activity is
        // finished.
        Intent intent = new Intent(this.activity, SplashActivity.class);
        this.activity.startActivity(intent);
        AppUtils.showToast(this.activity.getApplicationContext(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u91cd\u8bd5");
        this.activity.finish();
    }
}
