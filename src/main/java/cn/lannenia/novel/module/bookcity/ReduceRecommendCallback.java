/*
 * Status callback used by BookCityFragment2.dislikeBook: success shows a toast saying fewer such
 * novels will be recommended, while start and failure do nothing, so a failure shows no message.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 减少推荐
 */

class ReduceRecommendCallback implements Callbacks.StatusCallback {

    final BookCityFragment2 owner;

    ReduceRecommendCallback(BookCityFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object objects) {

    }

    @Override
    public void onSuccess(Object objects) {
        AppUtils.showToast(owner.context, "将为您减少此类小说推荐");
    }

    @Override
    public void onFail(Object objects) {

    }
}
