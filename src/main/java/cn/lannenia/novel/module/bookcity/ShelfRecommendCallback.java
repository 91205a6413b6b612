/*
 * Handles the "search_hot" recommendation response. It stores the items on the fragment and posts
 * 1001 so MainHandler can build the search hints. A null response or missing data posts nothing
 * and keeps the earlier list. A failed request is ignored.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

class ShelfRecommendCallback implements Callbacks.StatusCallback {

    final BookCityFragment fragment;

    ShelfRecommendCallback(BookCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object requestMethod) {

    }

    @Override
    public void onSuccess(Object object) {
        ShelfRecommentBean shelfRecommentBean = (ShelfRecommentBean) object;
        if (shelfRecommentBean != null && shelfRecommentBean.data != null) {
            fragment.recommendBeans = shelfRecommentBean.data;
            fragment.handler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void onFail(Object object) {

    }
}
