/*
 * Receives the result of the suggestion request and switches SearchActivity between its views. A
 * non-empty result list replaces relationAdapter's data and shows only the suggestion list. A null
 * response, null data or empty list shows the head scroll view and hides the suggestion list, the
 * result layout and the no-result layout. onStart and onFail do nothing, so a failed request
 * leaves whichever view was already showing.
 */
package cn.lannenia.novel.module.search;

import android.view.View;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.SearchSuggestBean;

class SearchSuggestCallback implements Callbacks.StatusCallback {
    final SearchActivity searchActivity;

    SearchSuggestCallback(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast expects the request to deliver a SearchSuggestBean. A null object passes the
        // cast and is caught by the check below.
        SearchSuggestBean searchSuggestBean = (SearchSuggestBean) obj;
        if (searchSuggestBean == null || searchSuggestBean.data == null || searchSuggestBean.data.results == null || searchSuggestBean.data.results.size() <= 0) {
            searchActivity.headScrollView.setVisibility(View.VISIBLE);
            searchActivity.relationRecycler.setVisibility(View.GONE);
            searchActivity.resultLayout.setVisibility(View.GONE);
            searchActivity.noResultLayout.setVisibility(View.GONE);
            return;
        }
        searchActivity.relationAdapter.setNewData(searchSuggestBean.data.results);
        searchActivity.relationRecycler.setVisibility(View.VISIBLE);
        searchActivity.headScrollView.setVisibility(View.GONE);
        searchActivity.resultLayout.setVisibility(View.GONE);
        searchActivity.noResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFail(Object obj) {
    }
}
