/*
 * Receives the app server's response carrying IM credentials, saves the account and token in
 * UserInfoPreferences, then starts the IM login through the owner. If the request fails, it shows
 * the server's message or a generic network toast.
 */
package cn.lannenia.novel.module.bookself;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.bean.ImLoginBean;

class ImLoginCallback2 implements Callbacks.StatusCallback {
    final ShareToGroupHelper2 owner;

    ImLoginCallback2(ShareToGroupHelper2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object param) {
    }

    @Override
    public void onSuccess(Object param) {
        ImLoginBean imLoginBean = (ImLoginBean) param;
        if (imLoginBean != null && imLoginBean.data != null) {
            UserInfoPreferences userInfoPreferences = UserInfoPreferences.getInstance(owner.appContext);
            String account = imLoginBean.data.accid;
            String token = imLoginBean.data.token;
            // Both values must be non-empty; otherwise nothing is stored, no login starts and no
            // message is shown.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                userInfoPreferences.setToken(token);
                userInfoPreferences.setAccount(account);
                // The credentials are saved before loginIm, so the relogin path in
                // TeamListCallback can read them back from preferences.
                owner.loginIm(account, token);
            }
        }
    }

    @Override
    public void onFail(Object param) {
        BaseResult result = (BaseResult) param;
        if (result != null && result.desc != null) {
            AppUtils.showToast(owner.appContext, result.desc);
        } else {
            AppUtils.showToast(owner.appContext, "网络状态不好,请稍后重试");
        }
    }
}
