/*
 * Stores shelf recommendations from a response on the reader and passes them to the page adapter.
 * Start and failure are ignored.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

/**
 * 加载回调
 */
class ShelfRecommendCallback implements Callbacks.StatusCallback {
    final ReadActivity activity;
    ShelfRecommendCallback(ReadActivity activity) {this.activity = activity;}

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        ShelfRecommentBean shelfRecommend = (ShelfRecommentBean) obj;
        if (shelfRecommend != null && shelfRecommend.data != null) {
            // The data is stored even when the activity is finishing or has no adapter; only the
            // handoff to the adapter is guarded.
            activity.shelfRecommends = shelfRecommend.data;
            if (!activity.isFinishing() && activity.pageAdapter != null) {
                activity.pageAdapter.setShelfRecommends(activity.shelfRecommends);
            }
        }
    }

    @Override
    public void onFail(Object obj) {
    }
}
