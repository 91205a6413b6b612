/*
 * Reports the result of a send request from LoginActivity through toasts only, a success message
 * or a retry prompt; onStart does nothing and the result object is never read.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

class SendResultCallback implements Callbacks.StatusCallback {
    final LoginActivity activity;

    SendResultCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onStart(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        AppUtils.showToast(activity.context, "发送成功！");
    }

    @Override
    public void onFail(Object result) {
        AppUtils.showToast(activity.context, "发送失败请重试！");
    }
}
