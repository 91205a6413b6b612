/*
 * Processes the result of a login request started from LoginActivity. On success it saves the
 * returned auth token and phone-binding flag and resets the free-books flag. It then posts refresh
 * events over EventBus, so subscribers such as MineFragment reload account data, and fetches the
 * push settings. Finally it either opens the main screen or broadcasts a group change, and closes
 * the login screen. On failure it shows the server's description when one is present, otherwise a
 * generic retry toast.
 */
package cn.lannenia.novel.module.mine;

import android.content.Intent;

import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.push.PushHelper;
import cn.lannenia.novel.netunit.bean.LoginBean;
import cn.lannenia.novel.netunit.bean.RefreshRecommentBean;
import cn.lannenia.novel.netunit.event.PayCompleteEvent;
import cn.lannenia.novel.netunit.event.RefreshAccountEvent;
import de.greenrobot.event.EventBus;

class LoginResultCallback2 implements Callbacks.StatusCallback {
    /**
     * The login screen that supplies the context, the visitor flag and the navigation calls used
     * by each callback method.
     */
    final LoginActivity activity;

    LoginResultCallback2(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onStart(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        LoginBean bean = ((LoginBean) result);
        // The token and bind flag are written only when the response carries data; every step
        // below still runs when it does not.
        if((bean != null) && ((bean.data != null))) {
            UserInfoPreferences.getInstance(activity.context).setAuthToken(bean.data.auth_token);
            UserInfoPreferences.getInstance(activity.context).setBindPhone(Boolean.valueOf(bean.data.bind_phone));
        }

        // This flag is cleared on every successful login, whatever the response holds.
        UserInfoPreferences.getInstance(activity.context).setHasReceiveFreeBooks(Boolean.valueOf(false));
        EventBus.getDefault().post(new RefreshRecommentBean());
        EventBus.getDefault().post(new RefreshAccountEvent());
        // MineFragment reacts to PayCompleteEvent by requesting fresh user info.
        EventBus.getDefault().post(new PayCompleteEvent());
        PushHelper.fetchPushConfig(activity.context);
        // fromVisitor picks between two paths. A first login opens MainActivity. An account switch
        // instead notifies broadcast receivers through the "isrefresh" extra.
        if(activity.fromVisitor) {
            Intent mainIntent = new Intent(activity, MainActivity.class);
            activity.startActivity(mainIntent);
            AppUtils.showToast(activity.context, "登录成功！");
        }
        else {
            AppUtils.showToast(activity.context, "切换账户成功！");
            Intent changeIntent = new Intent("ACTION_GROUPCHANGE");
            changeIntent.putExtra("isrefresh", true);
            activity.sendBroadcast(changeIntent);
        }


        // Both branches reach this call, so the login screen closes on either path.
        activity.finish();
    }

    @Override
    public void onFail(Object result) {
        LoginBean bean = ((LoginBean) result);
        // The server text is used only when the bean, its data and desc are all non-null; a null
        // bean falls through to the generic message.
        if((bean != null) && ((bean.data != null)) && bean.desc != null) {
            AppUtils.showToast(activity.context, bean.desc);
            return;
        }

        AppUtils.showToast(activity.context, "切换账户失败,请重试！");
    }
}
