/*
 * Turns the ShelfRecommentBean from NovelApi.fetchShelfRecommend into ProgressCallback events. It
 * calls onComplete for status 1000, onError with the bean for other statuses, and onError with
 * null for a request error.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.ProgressCallback;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

final class ShelfRecommendCallback2 extends RequestHelper.ResponseCallback<ShelfRecommentBean> {
    final ProgressCallback listener;

    /**
     * The ProgressCallback is kept for the life of this callback and must be non-null.
     */
    ShelfRecommendCallback2(ProgressCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onSuccess(ShelfRecommentBean response) {
    }

    @Override
    public void onError(RequestError error) {
        this.listener.onError(null);
    }

    @Override
    public void onResponse(ShelfRecommentBean data) {
        if (data.status == 1000) {
            this.listener.onComplete(data);
        } else {
            this.listener.onError(data);
        }
    }
}
