/*
 * Handles a tap on the add-to-shelf view of a BookContentView. It shows a short toast whose text
 * reports success, then hides the owner's addShelfView.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.view.View;
import android.widget.Toast;

/**
 * 加入书架
 */
class AddShelfClickListener implements View.OnClickListener {
    final BookContentView owner;

    AddShelfClickListener(BookContentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(owner.getContext(), "加入书架成功", Toast.LENGTH_SHORT).show();
        owner.addShelfView.setVisibility(View.GONE);
    }
}
