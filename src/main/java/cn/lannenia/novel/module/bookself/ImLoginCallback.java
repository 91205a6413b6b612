/*
 * Handles the app server's reply to the IM credential request from
 * ShareToGroupHelper.fetchImLogin. A usable account and token are saved to user preferences and
 * then used for the IM login. A failure shows the server's message, or a generic network toast
 * when there is none.
 */
package cn.lannenia.novel.module.bookself;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.http.callback.HttpCallbacks;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.bean.ImLoginBean;

class ImLoginCallback implements HttpCallbacks.StatusCallback {
    final ShareToGroupHelper owner;

    ImLoginCallback(ShareToGroupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        ImLoginBean bean = (ImLoginBean) result;
        if (bean != null && bean.data != null) {
            UserInfoPreferences info = UserInfoPreferences.getInstance(owner.context);
            String accid = bean.data.accid;
            String token = bean.data.token;
            // Both values must be non-empty; otherwise, just as with a null bean or null data, the
            // reply is dropped without any message.
            if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token)) {
                info.setToken(token);
                info.setAccount(accid);
                owner.loginIm(accid, token);
            }

        }
    }

    @Override
    public void onFail(Object result) {
        BaseResult failure = (BaseResult) result;
        // The server's desc is preferred whenever the failure result carries one.
        if (failure != null && failure.desc != null) {
            AppUtils.showToast(owner.context, failure.desc);
        } else {
            AppUtils.showToast(owner.context, "网络状态不好,请稍后重试");
        }
    }
}
