/*
 * Handles the name-based book list requested by searchAllBooks. It stores the response, its
 * results and its recommendations on the activity, then posts a message for ResultHandler. On page
 * 1, results show the result panel and post 1001, while an empty list shows the no-result panel
 * and posts 1002 only if recommendations exist. Later pages always post 1001. A null response or
 * null data is ignored, as are failures.
 */
package cn.lannenia.novel.module.search;

import android.view.View;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;

class SearchRecommendCallback implements Callbacks.StatusCallback {
    final SearchActivity activity;

    SearchRecommendCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object o) {
        this.activity.searchResult = (SearchResultV2Bean) o;
        if (this.activity.searchResult != null && this.activity.searchResult.data != null) {
            this.activity.recommendBeans = this.activity.searchResult.data.recommends;
            this.activity.searchResults = this.activity.searchResult.data.results;
            // Panel visibility changes only on page 1; later pages keep the current panel and only
            // append.
            if (this.activity.page == 1) {
                if (this.activity.searchResults != null && this.activity.searchResults.size() > 0) {
                    this.activity.noResultLayout.setVisibility(View.GONE);
                    this.activity.resultLayout.setVisibility(View.VISIBLE);
                    this.activity.searchResults = this.activity.searchResult.data.results;
                    this.activity.handler.sendEmptyMessage(1001);
                } else {
                    this.activity.resultLayout.setVisibility(View.GONE);
                    this.activity.noResultLayout.setVisibility(View.VISIBLE);
                    // With an empty first page and null recommendations, the no-result panel shows
                    // but its list is not updated.
                    if (this.activity.recommendBeans != null) {
                        this.activity.handler.sendEmptyMessage(1002);
                    }
                }
            } else {
                this.activity.searchResults = this.activity.searchResult.data.results;
                this.activity.handler.sendEmptyMessage(1001);
            }
        }
    }

    @Override
    public void onFail(Object o) {

    }
}
