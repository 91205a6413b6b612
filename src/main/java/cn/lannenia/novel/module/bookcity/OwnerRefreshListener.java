/*
 * Turns a pull-to-refresh gesture into a call to the owning fragment's reloadData, keeping no
 * state of its own.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class OwnerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BookCityFragment3 owner;

    OwnerRefreshListener(BookCityFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.reloadData();
    }
}
