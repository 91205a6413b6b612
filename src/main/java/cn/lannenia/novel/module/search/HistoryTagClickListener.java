/*
 * When a history tag is tapped, takes the string at that position in the activity's history list
 * as the keyword, restarts paging at page 1, runs a search and hides the header scroll area.
 */
package cn.lannenia.novel.module.search;

import android.view.View;

import cn.lannenia.novel.basecomponent.ui.tabflowlayout.TabFlowLayout;

class HistoryTagClickListener implements TabFlowLayout.OnTabSelectedListener {
    final SearchActivity activity;

    HistoryTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        this.activity.keyword = this.activity.historyList.get(position);
        this.activity.page = 1;
        this.activity.search();
        this.activity.headScrollView.setVisibility(View.GONE);
    }
}
