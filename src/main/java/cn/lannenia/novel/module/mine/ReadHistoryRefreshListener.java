/*
 * Forwards pull-to-refresh gestures on the reading-history screen to
 * ReadHistoryActivity.checkLocateTime.
 */
package cn.lannenia.novel.module.mine;

import android.support.v4.widget.SwipeRefreshLayout;

class ReadHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ReadHistoryActivity activity;

    ReadHistoryRefreshListener(ReadHistoryActivity historyActivity) {
        activity = historyActivity;
    }

    @Override
    public void onRefresh() {
        activity.checkLocateTime();
    }
}
