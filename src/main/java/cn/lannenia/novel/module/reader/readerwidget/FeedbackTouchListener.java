/*
 * Turns a finger-up on a page's feedback label into a feedback request, but only while that page
 * is the adapter's current page. The request carries the page's book and chapter ids. It reports
 * back to FeedbackCallback, which reads textView and adapter from this listener to update the
 * label.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;

class FeedbackTouchListener implements View.OnTouchListener {
    final TextView textView;
    private final ReadPage page;
    final ReaderPageAdapter adapter;

    FeedbackTouchListener(ReaderPageAdapter adapter, ReadPage page, TextView feedBackView) {
        this.adapter = adapter;
        this.page = page;
        this.textView = feedBackView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When there is no current page, or it is a different page (for example current index 4
        // and this page 3), the touch is left unconsumed.
        if (adapter.getCurrentPageItem() != null) {
            if (adapter.getCurrentPageItem().index == page.index) {
                Log.e("isShowing", "在页面上，没被覆盖");
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Each up event records one tracking click and then sends one feedback
                    // request.
                    StatisticTracker.trackClick("70008", "-1073", "", "");
                    BookApi.submitItemFeedback(adapter.getActivity(), "book", page.bookId, page.chapter_id, "7", new FeedbackCallback(this));
                }
                // Only the up action submits; returning true consumes every event so the rest of
                // the gesture keeps arriving here.
                return true;
            } else {
                Log.e("isShowing", "在页面上，被覆盖");
            }
        }
        return false;
    }
}
