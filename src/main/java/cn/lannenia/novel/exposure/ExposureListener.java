/*
 * Callbacks for when a list item becomes the exposed item, stops being it, and settles as it.
 */
package cn.lannenia.novel.exposure;

import android.view.View;

public interface ExposureListener {
    void onItemEnter(View item, int position);

    void onItemExit(View item, int position);

    void onItemSettled(View item, int position);
}
