/*
 * Receives the hot-word recommendation response requested when the search page opens and fills the
 * ranking grid adapter with it, including its keywords under the 70007 page key. Failures and the
 * start event are ignored.
 */
package cn.lannenia.novel.module.search;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.List;

class HotWordCallback implements Callbacks.StatusCallback {
    final SearchActivity activity;

    HotWordCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object o) {
        ShelfRecommentBean recommend = (ShelfRecommentBean) o;
        List<ShelfRecommentBean.ShelfRecommentBeans> hotWords = recommend.data;
        // At most ten entries are shown: a list of 15 is cut to its first 10 by subList, a list of
        // 10 or fewer passes through unchanged, and null is passed on as is.
        if (hotWords != null && hotWords.size() > 10) {
            hotWords = hotWords.subList(0, 10);
        }
        this.activity.rankAdapter.setNewData(hotWords);
        this.activity.rankAdapter.setKeywords(hotWords, "70007", "");
    }

    @Override
    public void onFail(Object o) {

    }
}
