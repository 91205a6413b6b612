package cn.lannenia.novel.module.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Asks for suggestions while the user types. Text set from a tapped suggestion (fromSuggest) is
 * not looked up again; clearing the box brings back the initial panel.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.activity.fromSuggest) {
            this.activity.fromSuggest = false;
            return;
        }
        if (TextUtils.isEmpty(s)) {
            this.activity.headScrollView.setVisibility(View.VISIBLE);
            this.activity.relationRecycler.setVisibility(View.GONE);
            this.activity.resultLayout.setVisibility(View.GONE);
            this.activity.noResultLayout.setVisibility(View.GONE);
        } else {
            this.activity.loadRecommend(s.toString());
        }
    }
}
