/*
 * Handler holding a ReadActivity reference; handleMessage returns without action for every
 * message, since its switch holds only a default case.
 */
package cn.lannenia.novel.module.reader;

import android.os.Handler;
import android.os.Message;

class ReadHandler
        extends Handler {

    ReadActivity activity;

    ReadHandler(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
        }
    }
}
