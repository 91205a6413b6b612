/*
 * Finishes the StatusCallback flow that onStart opens in NovelApi.receiveFreeBooks. The POST's
 * BaseResult goes to onSuccess when its status is 1000 and to onFail otherwise.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;

final class FreeBookReceiveCallback extends RequestHelper.ResponseCallback<BaseResult> {
    final StatusCallback listener;

    FreeBookReceiveCallback(StatusCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onSuccess(BaseResult response) {
    }

    @Override
    public void onError(RequestError error) {
        // A failed request has no BaseResult, so onFail is called with null.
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
