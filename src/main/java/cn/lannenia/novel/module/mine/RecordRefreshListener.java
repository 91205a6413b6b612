/*
 * Pull-to-refresh handler for RecordFragment that re-runs loadRecords; its callback later stops
 * the spinner.
 */
package cn.lannenia.novel.module.mine;

import android.support.v4.widget.SwipeRefreshLayout;

class RecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecordFragment fragment;

    RecordRefreshListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadRecords();
    }
}
