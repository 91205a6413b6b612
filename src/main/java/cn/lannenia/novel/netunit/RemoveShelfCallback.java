/*
 * Reports the outcome of removeFromShelf: a BaseResult with status 1000 calls onSuccess, and any
 * other status or a network error calls onFail.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

final class RemoveShelfCallback extends RequestHelper.ResponseCallback<BaseResult> {
    final Callbacks.StatusCallback callback;

    RemoveShelfCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseResult response) {
        // A non-null response is required. A failure passes the response to onFail, so its status
        // can be inspected.
        if (response.status == 1000) {
            callback.onSuccess(response);
        } else {
            callback.onFail(response);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Null distinguishes a transport failure from a rejected reply.
        callback.onFail(null);
    }

    @Override
    public void onSuccess(BaseResult baseResult) {
    }
}
