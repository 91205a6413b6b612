/*
 * Switches the chapter list order when the header is tapped. It flips reverseOrder, redraws the
 * order label, reverses the shared chapters list in place, then refreshes all rows so the header
 * moves to the new first chapter.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;
import android.widget.TextView;

import java.util.Collections;

class OrderToggleListener implements View.OnClickListener {
    final ChapterListAdapter adapter;
    final TextView orderView;

    OrderToggleListener(ChapterListAdapter adapter, TextView orderView) {
        this.adapter = adapter;
        this.orderView = orderView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.reverseOrder) {
            adapter.reverseOrder = false;
        } else {
            adapter.reverseOrder = true;
        }
        adapter.updateOrderView(orderView);
        Collections.reverse(adapter.chapters);
        adapter.notifyDataSetChanged();
    }
}
