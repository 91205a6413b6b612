/*
 * Main-thread handler for the channel screen. Message 1001, sent by ChannelSaveCallback after a
 * save, sets the activity's result to RESULT_OK and closes it; every other code is ignored.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class CategoryChannelHandler extends Handler {
    final CategoryChannelActivity activity;

    CategoryChannelHandler(CategoryChannelActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
