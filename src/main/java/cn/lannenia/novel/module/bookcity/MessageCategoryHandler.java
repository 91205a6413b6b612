/*
 * Applies a finished load to the category screen: message 1001 moves the activity's fetched
 * messages into its adapter and scrolls the list.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.Handler;
import android.os.Message;

class MessageCategoryHandler extends Handler {

    final MessageCategoryActivity activity;

    MessageCategoryHandler(MessageCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // A null or empty batch changes nothing; page 1 replaces the data, later pages
                // insert the batch at the top, and both scroll to index size - 1 with a 5 pixel
                // offset.
                if (null != this.activity.messages && this.activity.messages.size() > 0) {
                    if (this.activity.page == 1) {
                        this.activity.adapter.setNewData(this.activity.messages);
                        this.activity.layoutManager.scrollToPositionWithOffset(this.activity.messages.size() - 1, 5);
                    } else {
                        this.activity.adapter.addData(0, this.activity.messages);
                        this.activity.layoutManager.scrollToPositionWithOffset(this.activity.messages.size() - 1, 5);
                    }
                }
                break;
        }
    }
}
