/*
 * When the media player finishes a track, the service moves on through playNextChapter.
 */
package cn.lannenia.novel.module.audio;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    final MusicService service;

    MusicCompletionListener(final MusicService _this) {
        service = _this;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        service.playNextChapter();
    }
}
