/*
 * Timer job that posts the shared progressEvent only while MediaPlayerService's player is playing.
 * Exceptions are caught, because an uncaught one would end the Timer's thread.
 */
package cn.lannenia.novel.module.audio.media;

import java.util.TimerTask;

import de.greenrobot.event.EventBus;

class ProgressTimerTask extends TimerTask {
    final MediaPlayerService service;

    ProgressTimerTask(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            if (service.player.isPlaying()) {
                service.progressEvent.duration = service.player.getDuration();
                service.progressEvent.currentPosition = service.player.getCurrentPosition();
                // Cache position is the buffer percentage applied to duration: 40 percent of
                // 200000 ms gives 80000.
                service.progressEvent.cachePosition = (service.player.getBufferPercent() * service.progressEvent.duration) / 100L;
                EventBus.getDefault().post(service.progressEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
