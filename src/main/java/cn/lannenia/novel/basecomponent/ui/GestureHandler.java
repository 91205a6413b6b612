/*
 * Handles messages from the gesture view on the handler's thread. Only a message with what 100 and
 * arg1 1 does anything: it calls the view's close listener when one is set. Every other message is
 * ignored.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.os.Handler;
import android.os.Message;

class GestureHandler extends Handler {
    final MyGestureView gestureView;

    GestureHandler(MyGestureView gestureView) {
        this.gestureView = gestureView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                switch (msg.arg1) {
                    case 1:
                        // 滑动关闭动画结束
                        if (gestureView.onCloseListener != null) {
                            gestureView.onCloseListener.onClosed();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
