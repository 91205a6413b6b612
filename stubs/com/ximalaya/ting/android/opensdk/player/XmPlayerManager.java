// Stand-in for the Ximalaya open SDK's player. The tracks are streamed from the Ximalaya open
// platform, which is not reached here, so no sound is played; the stand-in keeps the play list,
// the current track, the position, the speed and the state, and tells the listeners of each
// change as the real player does (prepared, start, pause, stop, progress on a seek).
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

import java.util.ArrayList;
import java.util.List;

public class XmPlayerManager {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 4;

    private static XmPlayerManager instance;

    private final List<IXmPlayerStatusListener> statusListeners = new ArrayList<>();
    private final List<IXmAdsStatusListener> adsListeners = new ArrayList<>();
    private final List<Track> playList = new ArrayList<>();
    private int currentIndex = -1;
    private int position;
    private float tempo = 1.0f;
    private int state = STATE_IDLE;

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    /**
     * Drops the player with its play list and listeners.
     */
    public static synchronized void release() {
        instance = null;
    }

    public void init(int notificationId, Notification notification) {
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void addAdsStatusListener(IXmAdsStatusListener listener) {
        if (!adsListeners.contains(listener)) {
            adsListeners.add(listener);
        }
    }

    /**
     * Replaces the play list and starts the track at startIndex.
     */
    public void playList(List<Track> tracks, int startIndex) {
        PlayableModel last = currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
        playList.clear();
        if (tracks != null) {
            playList.addAll(tracks);
        }
        if (startIndex < 0 || startIndex >= playList.size()) {
            return;
        }
        currentIndex = startIndex;
        position = 0;
        for (IXmPlayerStatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onSoundSwitch(last, playList.get(currentIndex));
        }
        state = STATE_PREPARED;
        for (IXmPlayerStatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onSoundPrepared();
        }
        play();
    }

    public void play() {
        if (currentIndex < 0) {
            return;
        }
        state = STATE_STARTED;
        for (IXmPlayerStatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onPlayStart();
        }
    }

    public void pause() {
        if (state != STATE_STARTED) {
            return;
        }
        state = STATE_PAUSED;
        for (IXmPlayerStatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onPlayPause();
        }
    }

    public void stop() {
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            return;
        }
        state = STATE_STOPPED;
        position = 0;
        for (IXmPlayerStatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onPlayStop();
        }
    }

    /**
     * @param pos position in milliseconds
     */
    public void seekTo(int pos) {
        if (currentIndex < 0) {
            return;
        }
        int duration = playList.get(currentIndex).getDuration() * 1000;
        position = Math.max(0, duration > 0 ? Math.min(pos, duration) : pos);
        for (IXmPlayerStatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onPlayProgress(position, duration);
        }
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }
}
