/*
 * Moves the detail screen's recommendation block to the next page of recommendations and reports
 * the click.
 */
package cn.lannenia.novel.module.bookdetail;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class RecChangeClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    RecChangeClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recAdapter != null) {
            if (activity.recPages != null && activity.recPages.size() > 0) {
                // pageIndex advances while a next page exists and wraps to page 0 after the last
                // one. Example: with three pages and pageIndex 2, the click goes back to page 0.
                // The click is reported even when there is no adapter and no pages.
                if (activity.recPages.size() > activity.pageIndex + 1) {
                    activity.recAdapter.setRecommends(activity.recPages.get(activity.pageIndex + 1), "70006");
                    activity.recAdapter.setNewData(activity.recPages.get(activity.pageIndex + 1));
                    activity.pageIndex++;
                } else {
                    activity.pageIndex = 0;
                    activity.recAdapter.setRecommends(activity.recPages.get(activity.pageIndex), "70006");
                    activity.recAdapter.setNewData(activity.recPages.get(activity.pageIndex));
                }
            }
        }
        PeacockEventReporter.reportSimpleClick("70006", "-1004", "", "");
    }
}
