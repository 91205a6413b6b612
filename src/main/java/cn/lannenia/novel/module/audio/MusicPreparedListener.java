/*
 * Once the media player has prepared its source, starts the service's progress timer and then
 * playback.
 */
package cn.lannenia.novel.module.audio;

import android.media.MediaPlayer;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

    final MusicService service;

    MusicPreparedListener(final MusicService _this) {
        service = _this;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        service.startProgressTimer();
        service.startPlayback();
    }
}
