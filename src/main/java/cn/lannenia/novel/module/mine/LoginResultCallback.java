/*
 * Handles the login response for LoginActivity. A success with a non-empty auth token stores the
 * token and the bind-phone value, posts login, payment and recommendation refresh events, resets
 * the free-book flag, fetches the push settings, broadcasts a group refresh and closes the screen.
 * A success without a token does nothing and leaves the screen open. A failure toasts the server
 * description or a network message.
 */
package cn.lannenia.novel.module.mine;

import android.content.Intent;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.push.PushHelper;
import cn.lannenia.novel.netunit.event.LoginEvent;
import cn.lannenia.novel.netunit.event.PayCompleteEvent;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.bean.RefreshRecommentBean;
import de.greenrobot.event.EventBus;

class LoginResultCallback implements Callbacks.StatusCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
    }

    @Override
    public void onSuccess(Object data) {
        LoginBean loginBean = (LoginBean) data;
        // A missing or empty token is handled as not logged in, with no toast and no navigation.
        if (loginBean.data != null && loginBean.data.auth_token != null && !loginBean.data.auth_token.equals("")) {
            // The token is saved before any event is posted, so subscribers that reload user data
            // see the new session.
            UserInfoPreferences.getInstance(activity.getApplicationContext()).setAuthToken(loginBean.data.auth_token);
            UserInfoPreferences.getInstance(activity.getApplicationContext()).setBindPhone(loginBean.data.bind_phone);
            EventBus.getDefault().post(new LoginEvent());
            EventBus.getDefault().post(new PayCompleteEvent());
            // Cleared for the newly logged-in account, then RefreshRecommentBean asks subscribers
            // to refresh recommendations.
            UserInfoPreferences.getInstance(activity.context).setHasReceiveFreeBooks(false);
            EventBus.getDefault().post(new RefreshRecommentBean());
            PushHelper.fetchPushConfig(activity.context);
            AppUtils.showToast(activity.getApplicationContext(), "登录成功！");
            // Receivers of ACTION_GROUPCHANGE get isrefresh=true along with the broadcast.
            Intent intent = new Intent("ACTION_GROUPCHANGE");
            intent.putExtra("isrefresh", true);
            activity.sendBroadcast(intent);
            activity.finish();
        }
    }

    @Override
    public void onFail(Object data) {
        if (data == null) {
            AppUtils.showToast(activity.getApplicationContext(), "网络异常，请检查重试");
        } else {
            BaseResult result = (BaseResult) data;
            if (result != null && result.desc != null) {
                AppUtils.showToast(activity.getApplicationContext(), result.desc);
            } else {
                AppUtils.showToast(activity.getApplicationContext(), "网络异常，请检查重试");
            }
        }
    }
}
