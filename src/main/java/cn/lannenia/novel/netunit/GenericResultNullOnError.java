/*
 * Maps a BaseResult response onto StatusCallback. Status 1000 leads to onSuccess, other statuses
 * to onFail with the result, and a request error to onFail with null.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;

final class GenericResultNullOnError extends RequestHelper.ResponseCallback<BaseResult> {
    final StatusCallback listener;

    GenericResultNullOnError(StatusCallback callback) {
        this.listener = callback;
    }

    /**
     * Left empty; notification happens only in onResponse and onError.
     */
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
