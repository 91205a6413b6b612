/*
 * Base for reader page adapters. saveState returns null, and restoreState ignores the state it is
 * given: it resets the position to 0 and clears three cached page views when the array exists.
 */
package cn.lannenia.novel.module.reader;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

/**
 * 阅读器适配器基类
 */

public abstract class PagerAdapterBase<T> {
    private int position;
    private View[] pageViews;

    public Bundle saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
        position = 0;
        if (pageViews != null) {
            // Writes indexes 0 to 2, so the array needs at least three slots.
            pageViews[0] = null;
            pageViews[1] = null;
            pageViews[2] = null;
        }
    }
}
