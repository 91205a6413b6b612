/*
 * Handler tied to BookCityFragment2 that does nothing beyond the base handling for any message,
 * since its switch has only a default branch.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {

    final BookCityFragment2 owner;

    FragmentHandler(BookCityFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                break;
        }
    }
}
