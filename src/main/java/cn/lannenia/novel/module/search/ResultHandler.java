/*
 * Applies search responses to the result and no-result lists on the main thread. The search
 * callbacks store each response on the activity and then send a message code. Code 1001 adds the
 * current page's results to the accumulated list and to the adapter, then sets the footer and
 * hasMoreResults from the total page count. Code 1002 shows the recommendation list when nothing
 * was found.
 */
package cn.lannenia.novel.module.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ResultHandler extends Handler {
    final SearchActivity activity;

    ResultHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1001: 展示搜索结果；1002: 无结果时展示推荐
        if (msg.what == 1001) {
            // Page 1 replaces the adapter's contents with this page's results, while later pages
            // append to them. In both cases allResults grows and is handed to setSearchData.
            if (this.activity.page == 1) {
                if (this.activity.searchResults != null && this.activity.searchResults.size() > 0) {
                    this.activity.allResults.addAll(this.activity.searchResults);
                    this.activity.resultAdapter.setSearchData(this.activity.allResults, "70007", "");
                    this.activity.resultAdapter.setKeyword(this.activity.keyword);
                    this.activity.resultAdapter.setNewData(this.activity.searchResults);
                }
            } else {
                if (this.activity.searchResults != null && this.activity.searchResults.size() > 0) {
                    this.activity.allResults.addAll(this.activity.searchResults);
                    this.activity.resultAdapter.setSearchData(this.activity.allResults, "70007", "");
                    this.activity.resultAdapter.addData(this.activity.searchResults);
                }
            }
            // Paging ends once the current page reaches total_page. On page 3 of 3 the footer
            // hides and scrolling stops loading; on page 2 of 3 the footer stays and another page
            // can load.
            if (this.activity.page >= this.activity.searchResult.data.total_page) {
                this.activity.footerView.setVisibility(View.GONE);
                this.activity.hasMoreResults = false;
            } else {
                this.activity.footerView.setVisibility(View.VISIBLE);
                this.activity.hasMoreResults = true;
            }
        } else if (msg.what == 1002) {
            this.activity.noResultAdapter.setRecommendData(this.activity.recommendBeans, "70007", "");
            this.activity.noResultAdapter.setNewData(this.activity.recommendBeans);
        }
    }
}
