/*
 * Each pull-to-refresh gesture calls loadMessages on the owning MessageActivity.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MessageActivity activity;

    MessageRefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMessages();

    }
}
