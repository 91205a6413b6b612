/*
 * Applies the SettingsStore speed to XmlyPlayerService on message 10000, which the service sends
 * for play command 5. Below Android M the message does nothing.
 */
package cn.lannenia.novel.module.audio.xmly;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.lannenia.novel.module.reader.SettingsStore;

class ServiceHandler extends Handler {
    final XmlyPlayerService service;

    ServiceHandler(XmlyPlayerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    float rate = SettingsStore.getInstance(service.getApplicationContext()).getSpeed();
                    if (rate == 0) {
                        rate = 0.5f;
                    }
                    // Goes through applySpeed because setSpeed is private; a stored 0 arrives here
                    // as 0.5.
                    XmlyPlayerService.applySpeed(service, rate);
                }
                break;
            default:
                break;
        }
    }
}
