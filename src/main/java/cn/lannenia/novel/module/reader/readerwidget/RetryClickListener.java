/*
 * Retry action for a reader page: a tap calls ReaderPageAdapter.onReaderReady again.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ReaderPageAdapter owner;

    RetryClickListener(ReaderPageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onReaderReady();
    }
}
