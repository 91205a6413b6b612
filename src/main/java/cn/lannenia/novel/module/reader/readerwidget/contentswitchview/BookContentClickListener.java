/*
 * Click handler for a BookContentView that asks the owner to show its loading state, but only when
 * the owner has a loadListener set.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.view.View;

class BookContentClickListener implements View.OnClickListener {
    final BookContentView owner;

    BookContentClickListener(BookContentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.loadListener != null) {
            owner.showLoading();
        }
    }
}
