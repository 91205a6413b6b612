/*
 * Listens for taps on child views inside feed rows. When the tapped view is tagged "dislike", it
 * opens a DislikePopup built with the book's author. It then attaches a DislikeCallback that
 * remembers the row position, item and anchor view, and reports a close event. Taps on other child
 * views do nothing.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.Logger;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

class RecommendChildClickListener extends com.chad.library.adapter.base.listener.OnItemChildClickListener {
    final RecommendFragment fragment;

    RecommendChildClickListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        final ShelfRecommentBean.ShelfRecommentBeans book = (ShelfRecommentBean.ShelfRecommentBeans) baseQuickAdapter.getItem(i);
        Logger.debug("position" + i);
        // Writing the constant first means a view with no tag simply fails the match.
        if ("dislike".equals(view.getTag())) {
            final DislikePopup popup = new DislikePopup(fragment.context, fragment.activity, book.author);
            popup.setListener(new DislikeCallback(this, popup, i, book, view));
            popup.showAt(view);
            // The position follows a "-1.2." prefix in the reported string, so row 4 gives
            // "-1.2.4"; a null item_id is formatted as an empty string.
            PeacockEventReporter.reportSimpleClose("", "-1" + ".2." + i,
                    String.format("{\"novel_id\":%1s}", book.item_id == null ? "" : book.item_id));
            return;
        }
    }
}
