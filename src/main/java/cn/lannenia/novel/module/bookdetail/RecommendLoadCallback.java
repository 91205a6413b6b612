/*
 * Stores the recommendations returned for the detail screen and shows the current page of them.
 * The start and failure callbacks do nothing.
 */
package cn.lannenia.novel.module.bookdetail;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;
import cn.lannenia.novel.util.DataUtils;

import java.util.List;

class RecommendLoadCallback implements Callbacks.StatusCallback {
    final BookDetailActivity activity;

    RecommendLoadCallback(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {

    }

    @Override
    public void onSuccess(Object data) {
        ShelfRecommentBean recBean = (ShelfRecommentBean) data;
        if (recBean != null && recBean.data != null) {
            // recommendList is replaced whenever the response has data, even when no adapter
            // exists yet.
            activity.recommendList = recBean.data;
            if (activity.recAdapter != null) {
                if (activity.recommendList != null && activity.recommendList.size() > 0) {
                    // The list is split into pages of three items, which RecChangeClickListener
                    // steps through. The page shown is the one at the current pageIndex, so a
                    // reload does not reset the index.
                    activity.recPages = DataUtils.partition(activity.recommendList, 3);
                    activity.recAdapter.setRecommends((List) activity.recPages.get(activity.pageIndex), "70006");
                    activity.recAdapter.setNewData((List) activity.recPages.get(activity.pageIndex));
                }
            }
        }
    }

    @Override
    public void onFail(Object error) {

    }
}
