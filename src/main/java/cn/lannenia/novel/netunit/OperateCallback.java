/*
 * Delivers the activity list from getOperateList: an OperateBean with status 1000 is forwarded as
 * success, and every other status or transport error as failure.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.OperateBean;

final class OperateCallback extends RequestHelper.ResponseCallback<OperateBean> {
    final Callbacks.StatusCallback callback;

    OperateCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(OperateBean response) {
        // Reads status directly, so the response must be non-null. A rejected response is still
        // passed on so the caller sees its status.
        if (response.status == 1000) {
            callback.onSuccess(response);
        } else {
            callback.onFail(response);
        }
    }

    @Override
    public void onError(RequestError error) {
        // No response was parsed, so onFail gets null.
        callback.onFail(null);
    }

    @Override
    public void onSuccess(OperateBean operateBean) {
    }
}
