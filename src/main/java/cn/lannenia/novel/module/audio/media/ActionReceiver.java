/*
 * Turns playback broadcasts into calls on the MediaPlayerService it was built with. The PLAY
 * action toggles by the player's state, NEXT and PRE step through chapters, and the system's
 * noisy-audio broadcast pauses. Actions not matched by the chain are ignored.
 */
package cn.lannenia.novel.module.audio.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ActionReceiver extends BroadcastReceiver {
    final MediaPlayerService service;

    ActionReceiver(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MediaPlayerService", "收到广播:" + intent.getAction());
        // Any exception, for example from a null action or a null player in the PLAY branch, is
        // printed and the broadcast is dropped instead of escaping onReceive.
        try {
            if (intent.getAction().equals("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.PLAY")) {
                // PLAY toggles: PAUSE resumes, PREPARE and PLAY pause, any other state is ignored.
                if (service.player.getState() == AudioMediaPlayer.PAUSE) {
                    service.resume();
                } else if (service.player.getState() == AudioMediaPlayer.PLAY || service.player.getState() == AudioMediaPlayer.PREPARE) {
                    service.pause();
                }
            } else if (intent.getAction().equals("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.NEXT")) {
                service.playNext();
            } else if (intent.getAction().equals("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.PRE")) {
                service.playPrevious();
            } else if (intent.getAction().equals("android.media.AUDIO_BECOMING_NOISY")) {
                // Pauses on noisy audio unless the state is already PAUSE.
                if (service.player != null && service.player.getState() != AudioMediaPlayer.PAUSE) {
                    service.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
