/*
 * Forwards a BaseResult response to a StatusCallback, using the status field alone to pick
 * onSuccess (exactly 1000) or onFail (any other value). Request errors are reported as
 * onFail(null).
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;

final class GenericResultCallback extends RequestHelper.ResponseCallback<BaseResult> {
    final StatusCallback listener;

    GenericResultCallback(StatusCallback callback) {
        // The listener is stored once and must be non-null, since every path dereferences it.
        this.listener = callback;
    }

    @Override
    public void onSuccess(BaseResult response) {
    }

    @Override
    public void onError(RequestError error) {
        this.listener.onFail(null);
    }

    @Override
    public void onResponse(BaseResult data) {
        if (data.status == 1000) {
            this.listener.onSuccess(data);
        } else {
            this.listener.onFail(data);
        }
    }
}
