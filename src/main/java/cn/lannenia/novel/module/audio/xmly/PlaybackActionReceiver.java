/*
 * Turns broadcast intents into calls on the player service. The PLAY action toggles between resume
 * and pause based on the player's state. NEXT and PRE step chapters, and the system
 * audio-becoming-noisy broadcast pauses playback. Any exception thrown while handling is caught
 * and printed, so the receiver never propagates it.
 */
package cn.lannenia.novel.module.audio.xmly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

/**
 * 广播接收器。
 */
class PlaybackActionReceiver extends BroadcastReceiver {
    private final XmlyPlayerService playerService;

    PlaybackActionReceiver(XmlyPlayerService service) {
        super();
        playerService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("XmlyPlayerService", "收到广播:" + intent.getAction());
        try {
            // A null action would throw NullPointerException here, which the catch below absorbs,
            // so such an intent does nothing.
            if (intent.getAction().equals("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.PLAY")) {
                // state 4 resumes, states 2 and 3 pause
                if (playerService.player.getState() == 4) {
                    playerService.resume();
                } else if (playerService.player.getState() == 2
                        || playerService.player.getState() == 3) {
                    playerService.pause();
                }
            } else if (intent.getAction().equals("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.NEXT")) {
                playerService.playNext();
            } else if (intent.getAction().equals("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.PRE")) {
                playerService.playPrevious();
            } else if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                // Unlike the PLAY branch, this one checks the player for null. It pauses for every
                // state except 4, not just states 2 and 3.
                if (playerService.player != null && playerService.player.getState() != 4) {
                    playerService.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
