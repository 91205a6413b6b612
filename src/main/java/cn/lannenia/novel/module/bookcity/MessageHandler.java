/*
 * On message 1001, replaces the message screen's adapter data with the fetched list; a null or
 * empty list leaves the adapter as it was.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

    final MessageActivity activity;

    MessageHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                if (null!=this.activity.messages&&this.activity.messages.size()>0){
                    this.activity.messageAdapter.setNewData(this.activity.messages);
                }
                break;
        }
    }
}
