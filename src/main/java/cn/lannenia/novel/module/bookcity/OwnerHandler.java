/*
 * Message handler for a BookCityFragment3, created on the thread whose looper the no-argument
 * Handler constructor binds to.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.Handler;
import android.os.Message;

class OwnerHandler extends Handler {

    final BookCityFragment3 owner;

    OwnerHandler(BookCityFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // No message code has its own case, so every message returns after the base handling.
        switch (msg.what) {
            default:
                return;
        }
    }
}
