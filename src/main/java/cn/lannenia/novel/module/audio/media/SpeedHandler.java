/*
 * Applies the speed stored in SettingsStore to MediaPlayerService when message 10000 arrives, on
 * Android M and later only. Other messages, and older versions, do nothing.
 */
package cn.lannenia.novel.module.audio.media;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.lannenia.novel.module.reader.SettingsStore;

class SpeedHandler extends Handler {
    final MediaPlayerService service;

    SpeedHandler(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    float rate = SettingsStore.getInstance(service.getApplicationContext()).getSpeed();
                    // A stored speed of 0 becomes 0.5; any other value passes through unchanged.
                    if (rate == 0) {
                        rate = 0.5f;
                    }
                    service.setSpeed(rate);
                }
                break;
            default:
                break;
        }
    }
}
