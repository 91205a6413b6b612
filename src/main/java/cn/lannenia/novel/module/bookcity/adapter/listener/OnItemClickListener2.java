/*
 * Callback for a click on a list item, given the clicked view and its position.
 */
package cn.lannenia.novel.module.bookcity.adapter.listener;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View view, int position);
}
