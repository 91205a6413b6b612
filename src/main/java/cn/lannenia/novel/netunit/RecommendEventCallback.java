/*
 * Routes the result of the recommendation event POST to a StatusCallback, with status 1000 meaning
 * success.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

final class RecommendEventCallback extends RequestHelper.ResponseCallback<BaseResult> {
    final Callbacks.StatusCallback callback;

    RecommendEventCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResult response) {

    }

    @Override
    public void onResponse(BaseResult response) {
        if (response.status == 1000) {
            callback.onSuccess(response);
        } else {
            // Any other status goes to onFail together with the parsed BaseResult.
            callback.onFail(response);
        }
    }

    /**
     * Request errors are not forwarded, so the caller hears nothing further after onStart.
     */
    @Override
    public void onError(RequestError error) {

    }
}
