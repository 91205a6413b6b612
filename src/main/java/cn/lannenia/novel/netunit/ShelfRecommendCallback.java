/*
 * Hands the personal recommendation result from RecommendApi.fetchPersonalRecommend to a
 * StatusCallback.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

final class ShelfRecommendCallback extends RequestHelper.ResponseCallback<ShelfRecommentBean> {

    final Callbacks.StatusCallback callback;

    ShelfRecommendCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ShelfRecommentBean shelfRecommentBean) {

    }

    @Override
    public void onResponse(ShelfRecommentBean response) {
        // For example, a ShelfRecommentBean with status 1000 reaches onSuccess, while one with
        // status 0 reaches onFail with the same object.
        if (response.status == 1000) {
            callback.onSuccess(response);
        } else {
            callback.onFail(response);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Request errors are reported as onFail(null).
        callback.onFail(null);
    }
}
