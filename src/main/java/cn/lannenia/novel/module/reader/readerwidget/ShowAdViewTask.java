/*
 * A runnable that sets label visibility on the ReaderCallback's activity. When visible is true, it
 * shows addShelfV3Text unless fromPosition is 1, which AddBookshelfCallback sets after a shelf
 * add, and it hides addShelfV2Text and redPacketLayout. When visible is false, it only hides
 * addShelfV3Text.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

class ShowAdViewTask implements Runnable {
    final EBookActivity.ReaderCallback host;
    final Boolean visible;

    ShowAdViewTask(EBookActivity.ReaderCallback host, Boolean visible) {
        this.host = host;
        this.visible = visible;
    }

    @Override
    public void run() {
        // visible is a boxed Boolean, so unboxing a null value here throws NullPointerException.
        if (visible) {
            if (host.activity.fromPosition != 1) {
                host.activity.addShelfV3Text.bringToFront();
                host.activity.addShelfV3Text.setVisibility(View.VISIBLE);
            } else {
                host.activity.addShelfV3Text.setVisibility(View.GONE);
            }
            host.activity.addShelfV2Text.setVisibility(View.GONE);
            host.activity.redPacketLayout.setVisibility(View.GONE);
        } else {
            host.activity.addShelfV3Text.setVisibility(View.GONE);
        }
    }
}
