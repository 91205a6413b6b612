/*
 * Receives IM login credentials from the server for the share pop activity. It stores the account
 * id and token in user preferences and hands them to the activity's loginNim. Failures show a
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
class PopImLoginCallback implements Callbacks.StatusCallback {
    final ReaderSharePopActivity popActivity;

    PopImLoginCallback(ReaderSharePopActivity readerSharePopActivity) {
        this.popActivity = readerSharePopActivity;
    }


    public void onStart(Object result) {
    }

    public void onSuccess(Object result) {
        ImLoginBean imLoginBean = (ImLoginBean) result;
        if (imLoginBean != null && imLoginBean.data != null) {
            UserInfoPreferences preferences = UserInfoPreferences.getInstance(this.popActivity.context);
            String accid = imLoginBean.data.accid;
            String token = imLoginBean.data.token;
            // Both values must be non-empty. If either is missing, nothing is stored and no login
            // starts.
            if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token)) {
                preferences.setToken(token);
                preferences.setAccount(accid);
                // Because the values are stored first, PopTeamListCallback's exception path can
                // log in again from preferences without another request.
                this.popActivity.loginNim(accid, token);
            }
        }
    }

    public void onFail(Object result) {
        BaseResult baseResult = (BaseResult) result;
        // A missing result or description gives a generic network message. Otherwise the server's
        // desc is shown.
        if (baseResult == null || baseResult.desc == null) {
            AppUtils.showToast(this.popActivity.context, "网络状态不好,请稍后重试");
        } else {
            AppUtils.showToast(this.popActivity.context, baseResult.desc);
        }
    }
}
