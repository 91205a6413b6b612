/*
 * Forwards each media-button intent from the session to CustomMediaButtonReceiver with the
 * application context. It then returns the default handling's result; the play and pause callbacks
 * that default handling calls are not overridden here.
 */
package cn.lannenia.novel.module.audio.media;

import android.content.Intent;
import android.media.session.MediaSession;

class MediaSessionCallback extends MediaSession.Callback {
    final MediaPlayerService service;
    final CustomMediaButtonReceiver receiver;

    MediaSessionCallback(MediaPlayerService service, CustomMediaButtonReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        receiver.onReceive(service.getApplicationContext(), mediaButtonIntent);
        return super.onMediaButtonEvent(mediaButtonIntent);
    }
}
