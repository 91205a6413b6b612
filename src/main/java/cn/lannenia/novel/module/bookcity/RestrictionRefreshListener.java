/*
 * Pull-to-refresh on the discount list re-requests the promotion books via loadData;
 * PromotionCallback clears the spinner on result or error.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RestrictionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RestrictionFragment fragment;

    RestrictionRefreshListener(RestrictionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        this.fragment.loadData();
    }
}
