/*
 * Click listener that does nothing. Setting it makes a view clickable and absorb taps with no
 * action. The owner is only stored.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ReaderPageAdapter owner;

    NoOpClickListener(ReaderPageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
