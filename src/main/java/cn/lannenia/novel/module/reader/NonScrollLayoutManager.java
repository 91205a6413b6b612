/*
 * A linear layout manager that reports it cannot scroll vertically, so the list it lays out never
 * scrolls itself.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NonScrollLayoutManager extends LinearLayoutManager {

    final ReaderShareActivity activity;

    NonScrollLayoutManager(ReaderShareActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
