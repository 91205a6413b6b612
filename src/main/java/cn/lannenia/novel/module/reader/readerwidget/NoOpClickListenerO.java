/*
 * Click listener that does nothing. Setting it makes a view clickable and absorb taps with no
 * action. The owner is only stored.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

class NoOpClickListenerO implements View.OnClickListener {
    final ReaderPageAdapter owner;

    NoOpClickListenerO(ReaderPageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
