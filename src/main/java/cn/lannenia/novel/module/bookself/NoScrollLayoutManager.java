/*
 * Vertical linear layout manager that refuses vertical scrolling, so the share popup's group list
 * does not scroll by itself.
 */
package cn.lannenia.novel.module.bookself;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NoScrollLayoutManager extends LinearLayoutManager {
    final ShareToGroupHelper owner;

    NoScrollLayoutManager(ShareToGroupHelper owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
