/*
 * Handles a tap on a search suggestion according to its search_item_type. An ebook or audiobook
 * opens through its action URL when one is present, otherwise through its detail screen by id; the
 * initial panel is then shown again and both result panels are hidden. Any other type is treated
 * as a name whose books are all listed, through searchAllBooks starting at page 1. In every case
 * the chosen name goes into the search field, fromSuggest is set and the suggestion list is
 * hidden.
 */
package cn.lannenia.novel.module.search;

import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.module.UrlSchemeHandler;
import cn.lannenia.novel.module.audio.AudioDetailActivity;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.netunit.bean.SearchSuggestBean;

class SearchItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        SearchSuggestBean.SearchSuggest data = (SearchSuggestBean.SearchSuggest) adapter.getItem(position);
        if (data.search_item_type.equals("ebook")) {
            if (!TextUtils.isEmpty(data.action_url)) {
                UrlSchemeHandler.handleSchemeUrl(this.activity.activity, data.action_url);
            } else {
                // The id is concatenated with an empty string so it can be passed as a String.
                BookDetailActivity.start(this.activity.activity, data.id + "");
            }
            // After a book is opened, the screen returns to the initial panel instead of showing
            // earlier results.
            this.activity.headScrollView.setVisibility(View.VISIBLE);
            this.activity.resultLayout.setVisibility(View.GONE);
            this.activity.noResultLayout.setVisibility(View.GONE);
        } else if (data.search_item_type.equals("audiobook")) {
            if (!TextUtils.isEmpty(data.action_url)) {
                UrlSchemeHandler.handleSchemeUrl(this.activity.activity, data.action_url);
            } else {
                AudioDetailActivity.start(this.activity.activity, data.id + "");
            }
            this.activity.headScrollView.setVisibility(View.VISIBLE);
            this.activity.resultLayout.setVisibility(View.GONE);
            this.activity.noResultLayout.setVisibility(View.GONE);
        } else {
            // page and keyword must be set before searchAllBooks, which reads both.
            this.activity.page = 1;
            this.activity.keyword = data.name;
            this.activity.searchAllBooks();
            this.activity.headScrollView.setVisibility(View.GONE);
        }
        this.activity.fromSuggest = true;
        this.activity.searchEdit.setText(data.name);
        this.activity.relationRecycler.setVisibility(View.GONE);
    }
}
