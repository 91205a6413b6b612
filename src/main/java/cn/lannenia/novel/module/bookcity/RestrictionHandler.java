/*
 * Handler bound to the restriction fragment; it acts on no message code and passes each message
 * only to the base Handler.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.Handler;
import android.os.Message;

class RestrictionHandler extends Handler {
    final RestrictionFragment fragment;

    RestrictionHandler(RestrictionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        }
    }
}
