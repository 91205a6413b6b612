/*
 * Retry button handler for BookCityFragment2 that calls refreshData.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
    final BookCityFragment2 fragment;

    RetryClickListener3(BookCityFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshData();
    }
}
