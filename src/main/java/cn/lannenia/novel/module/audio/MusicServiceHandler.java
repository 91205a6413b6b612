/*
 * Handler for the music service. Message 10000 applies the service's playback speed, first
 * replacing an unset 0.0 with 0.5, and does nothing below API 23. Other message codes are ignored.
 */
package cn.lannenia.novel.module.audio;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

class MusicServiceHandler extends Handler {

    final MusicService service;

    MusicServiceHandler(final MusicService _this) {
        service = _this;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10000:
                // 倍速播放需要 API 23 及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (service.playbackSpeed == 0.0f) {
                        service.playbackSpeed = 0.5f;
                    }
                    service.applySpeed(service.playbackSpeed);
                }
                break;
        }
    }
}
