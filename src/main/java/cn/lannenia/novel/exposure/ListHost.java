/*
 * Supplies the tracker with the visible position range and the child views to measure.
 */
package cn.lannenia.novel.exposure;

import android.view.View;

public interface ListHost {
    int getFirstPosition();

    int getLastPosition();

    View getChildAt(int position);
}
