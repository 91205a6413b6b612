/*
 * Click handler that forwards a view click to the share-group activity's onBackPressed, so a
 * custom back button acts like the system back key.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ShareGroupActivity activity;

    BackClickListener(ShareGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
