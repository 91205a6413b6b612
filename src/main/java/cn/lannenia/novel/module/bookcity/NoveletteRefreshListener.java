/*
 * Pull to refresh restarts at page 1 and reloads, so the handler replaces the list rather than
 * appending.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class NoveletteRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final NoveletteActivity activity;


    NoveletteRefreshListener(NoveletteActivity activity){
        this.activity=activity;
    }
    @Override
    public void onRefresh() {
        activity.page=1;
        activity.initData();
    }
}
