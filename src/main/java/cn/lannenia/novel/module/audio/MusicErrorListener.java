/*
 * On a media player error, logs the what and extra codes and resets the service's player.
 */
package cn.lannenia.novel.module.audio;

import android.media.MediaPlayer;
import android.util.Log;

class MusicErrorListener implements MediaPlayer.OnErrorListener {

    final MusicService service;

    MusicErrorListener(final MusicService _this) {
        service = _this;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("MusicService", "OnError - Error code: " + what + " Extra code: " + extra);
        service.resetPlayer();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener, which would jump to the next chapter.
        return true;
    }
}
