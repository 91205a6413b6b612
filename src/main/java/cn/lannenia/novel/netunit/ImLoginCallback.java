/*
 * Handles the reply to the IM account request. On status 1000 it saves the returned accid,
 * lowercased, into DemoCache and NimUIKit, then reports success. Other statuses go to onFail with
 * the bean, and request errors go to onFail with null.
 */
package cn.lannenia.novel.netunit;

import android.text.TextUtils;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.module.message.nim.DemoCache;
import cn.lannenia.novel.netunit.bean.ImLoginBean;

import com.netease.nim.uikit.api.NimUIKit;

final class ImLoginCallback extends RequestHelper.ResponseCallback<ImLoginBean> {
    final Callbacks.StatusCallback listener;

    ImLoginCallback(Callbacks.StatusCallback statuscallback) {
        listener = statuscallback;
    }

    @Override
    public void onResponse(ImLoginBean imloginbean) {
        if (imloginbean.status == 1000) {
            // A successful reply without data, or with an empty accid, still reaches onSuccess;
            // only the saving is skipped.
            if (imloginbean.data != null && !TextUtils.isEmpty(imloginbean.data.accid)) {
                //保存云信账号
                DemoCache.setAccount(imloginbean.data.accid.toLowerCase());
                // Both stores receive the same lowercased accid, so they hold identical account
                // text.
                NimUIKit.setAccount(imloginbean.data.accid.toLowerCase());
            }
            // Saving runs before onSuccess, so the new account is already set when the listener is
            // called.
            listener.onSuccess(imloginbean);
        } else
            listener.onFail(imloginbean);
    }

    @Override
    public void onError(RequestError error) {
        listener.onFail(null);
    }

    @Override
    public void onSuccess(ImLoginBean imloginbean) {
    }
}
