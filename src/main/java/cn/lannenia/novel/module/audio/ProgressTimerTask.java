/*
 * Timer task that reads the player's current position into the service's shared progressInfo
 * object and posts it on the EventBus, but only while the player is active. It runs on the Timer's
 * own thread, and any exception from the player is caught and printed.
 */
package cn.lannenia.novel.module.audio;

import de.greenrobot.event.EventBus;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final MusicService service;

    ProgressTimerTask(final MusicService _this) {
        service = _this;
    }

    @Override
    public void run() {
        try {
            if (service.isPlayerActive()) {
                int currentPosition = service.mediaPlayer.getCurrentPosition();
                service.progressInfo.position = currentPosition;
                EventBus.getDefault().post(service.progressInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
