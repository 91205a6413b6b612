/*
 * Routes a tap on the back control to the share activity's own back handling, so the tap acts like
 * the system back key.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ReaderShareActivity shareActivity;

    BackClickListener(ReaderShareActivity readerShareActivity) {
        this.shareActivity = readerShareActivity;
    }


    public void onClick(View view) {
        this.shareActivity.onBackPressed();
    }
}
