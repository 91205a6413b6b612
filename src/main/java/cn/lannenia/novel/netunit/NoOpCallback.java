/*
 * Response handler for fire-and-forget requests. Success, a non-1000 status and transport errors
 * are all ignored, so reportRecommendEventSilently notifies no one.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;

final class NoOpCallback extends RequestHelper.ResponseCallback<BaseResult> {
    @Override
    public void onSuccess(BaseResult baseResult) {
    }

    @Override
    public void onResponse(BaseResult response) {
    }

    @Override
    public void onError(RequestError error) {
    }
}
