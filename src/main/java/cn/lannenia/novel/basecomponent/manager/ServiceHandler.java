/*
 * Handler bound to a MyService instance whose messages get only the base Handler handling.
 */
package cn.lannenia.novel.basecomponent.manager;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
    final MyService service;

    ServiceHandler(MyService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }
}
