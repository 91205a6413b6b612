/*
 * Receives the server's IM login credentials for the share activity. It saves the account id and
 * token in user preferences and starts the IM login with them. A failed request only shows a
 * toast.
 */
package cn.lannenia.novel.module.reader;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.bean.ImLoginBean;

/**
 * 用户登录云信回调
 */
class ImLoginCallback implements Callbacks.StatusCallback {
    final ReaderShareActivity shareActivity;

    ImLoginCallback(ReaderShareActivity readerShareActivity) {
        this.shareActivity = readerShareActivity;
    }


    public void onStart(Object result) {
    }

    public void onSuccess(Object result) {
        ImLoginBean imLoginBean = (ImLoginBean) result;
        if (imLoginBean != null && imLoginBean.data != null) {
            UserInfoPreferences preferences = UserInfoPreferences.getInstance(this.shareActivity.appContext);
            String accid = imLoginBean.data.accid;
            String token = imLoginBean.data.token;
            // Credentials are saved and used only when both accid and token are non-empty.
            // Otherwise the response is dropped without feedback.
            if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token)) {
                preferences.setToken(token);
                preferences.setAccount(accid);
                // Because the token and account are saved before the login call,
                // TeamListCallback's exception path can later read them from preferences and log
                // in again.
                this.shareActivity.loginWithAccount(accid, token);
            }
        }
    }

    public void onFail(Object result) {
        BaseResult baseResult = (BaseResult) result;
        // A result with no description gets a generic network message. Otherwise the server's desc
        // text is shown.
        if (baseResult == null || baseResult.desc == null) {
            AppUtils.showToast(this.shareActivity.appContext, "网络状态不好,请稍后重试");
        } else {
            AppUtils.showToast(this.shareActivity.appContext, baseResult.desc);
        }
    }
}
