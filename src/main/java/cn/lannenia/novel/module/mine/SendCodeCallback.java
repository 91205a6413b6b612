/*
 * Reports the outcome of the verification-code request from BindPhoneActivity with a toast only.
 * The response object is ignored on both success and failure, and onStart does nothing.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

class SendCodeCallback implements Callbacks.StatusCallback {
    final BindPhoneActivity activity;

    SendCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object obj) {

    }

    @Override
    public void onSuccess(Object obj) {
        AppUtils.showToast(activity.context, "发送成功！");
    }

    @Override
    public void onFail(Object obj) {
        AppUtils.showToast(activity.context, "发送失败请重试！");
    }
}
