/*
 * Receives control broadcasts for the music service. "play" toggles between pause and start based
 * on the static play state, and "next" and "pre" change chapter. The system audio-becoming-noisy
 * broadcast pauses an existing player unless the state is 4. Any exception, including one from a
 * null action, is caught and printed.
 */
package cn.lannenia.novel.module.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class MusicControlReceiver extends BroadcastReceiver {

    final MusicService service;

    MusicControlReceiver(MusicService musicService) {
        service = musicService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MusicService", "收到广播:" + intent.getAction());
        try {
            if (intent.getAction().equals("play")) {
                // When the state is 3, play pauses; any other state starts playback.
                if (MusicService.playState == 3)
                    service.pauseMusic();
                else
                    service.startPlayback();
            } else if (intent.getAction().equals("next")) {
                service.playNextChapter();
            } else if (intent.getAction().equals("pre")) {
                service.playPreviousChapter();
            } else if (intent.getAction().equals("android.media.AUDIO_BECOMING_NOISY")) {
                // The noisy broadcast arrives when audio output is about to switch to the speaker,
                // for example when headphones are unplugged.
                if (service.mediaPlayer != null && MusicService.playState != 4) {
                    service.pauseMusic();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
