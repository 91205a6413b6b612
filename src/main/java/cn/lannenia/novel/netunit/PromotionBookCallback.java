/*
 * Adapts the PromotionBookBean reply of NovelApi.fetchPromotionBooks to a ProgressCallback.
 * Results arrive as onComplete for status 1000 and as onError otherwise, rather than as the
 * onSuccess/onFail pair.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.ProgressCallback;
import cn.lannenia.novel.netunit.bean.PromotionBookBean;

final class PromotionBookCallback extends RequestHelper.ResponseCallback<PromotionBookBean> {
    final ProgressCallback listener;

    PromotionBookCallback(ProgressCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onSuccess(PromotionBookBean response) {
    }

    @Override
    public void onError(RequestError error) {
        // The listener's onError takes null here but takes the bean for a status failure.
        this.listener.onError(null);
    }

    @Override
    public void onResponse(PromotionBookBean data) {
        if (data.status == 1000) {
            this.listener.onComplete(data);
        } else {
            this.listener.onError(data);
        }
    }
}
