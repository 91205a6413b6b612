/*
 * Wraps one IjkMediaPlayer as a process-wide singleton for audio playback, registering itself for
 * all of that player's callbacks. Callers obtain it through getInstance, call prepare with a URL,
 * then drive start, pause, seekTo, stop and setSpeed. The int state field records NONE, PREPARE,
 * PLAY, PAUSE, STOP or LOADING, and the getters use it through isActive. Player events go to the
 * one PlayerCallback set with setListener, and seek completion also reaches every entry in the
 * listeners list. release destroys the player and clears the singleton, so the next getInstance
 * builds a new one.
 */
package cn.lannenia.novel.module.audio.media;

import android.media.AudioManager;
import android.util.Log;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioMediaPlayer implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {
    /**
     * Null after release; calls inside a try block then fail and report through the listener,
     * while the getters and seekTo are guarded by isActive.
     */
    private IjkMediaPlayer player;
    /**
     * Last percentage from onBufferingUpdate; reset and release set it back to 0.
     */
    private int bufferPercent;
    private static AudioMediaPlayer instance;
    private PlayerCallback listener;
    /**
     * Read only in onSeekComplete.
     */
    private ArrayList<PlayerCallback> listeners = new ArrayList<>();
    public static final String NONE_TAG = "-1";
    public static final int NONE = 1;
    public static final int PREPARE = 2;
    public static final int PLAY = 3;
    public static final int PAUSE = 4;
    public static final int STOP = 5;
    public static final int LOADING = 6;
    /**
     * One of the int constants above; starts at NONE, and reset and release return it there.
     */
    private int state = NONE;
    public int orientation = 0;
    /**
     * When true, onPrepared starts playback once and clears the flag.
     */
    private boolean playWhenPrepared = false;


    private AudioMediaPlayer() {
        player = new IjkMediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        player.setOnSeekCompleteListener(this);
    }

    /**
     * The lock stops two threads that call it at the same time from each building a player.
     */
    public synchronized static AudioMediaPlayer getInstance() {
        if (instance == null) {
            instance = new AudioMediaPlayer();
        }
        return instance;
    }

    /**
     * Resetting first lets the player accept a new data source whatever it was doing before. state
     * becomes PREPARE before prepareAsync so the player already counts as active, and readiness
     * arrives later in onPrepared. Any exception goes to listener.onError.
     */
    public void prepare(String url) {
        try {
            reset();
            player.setDataSource(url);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            state = PREPARE;
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }


    public int getState() {
        return state;
    }


    /**
     * Returns 0 while in NONE; getDuration returns -1 instead, so callers can tell "no media" from
     * a zero-length track.
     */
    public long getPosition() {
        if (isActive()) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public long getDuration() {
        if (isActive()) {
            return player.getDuration();
        } else {
            return -1;
        }
    }

    /**
     * True in every state except NONE, including PAUSE and STOP.
     */
    public boolean isActive() {
        return player != null && state != NONE;
    }

    /**
     * state is set before the player call, so it reads PAUSE even if pause throws.
     */
    public void pause() {
        try {
            state = PAUSE;
            player.pause();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * After this, the object holds a null player; callers must go back to getInstance for a
     * working player.
     */
    public void release() {
        try {
            if (state != NONE) {
                state = NONE;
            }
            bufferPercent = 0;
            player.release();
            player = null;
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }

    }

    /**
     * Unlike the other controls, a failure here is only printed and never reaches the listener.
     */
    public void reset() {
        try {
            bufferPercent = 0;
            player.reset();
            if (state != NONE) {
                state = NONE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early only for PLAY; from LOADING, PAUSE or STOP it calls player.start again.
     */
    public void start() {
        try {
            if (state == PLAY)
                return;
            state = PLAY;
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * Ignored in NONE or when already stopped, so repeated calls reach the player once.
     */
    public void stop() {
        try {
            if (!isActive())
                return;
            if (state == STOP)
                return;
            state = STOP;
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        bufferPercent = i;
    }

    /**
     * state is not changed here, so it keeps its last value (usually PLAY) after the track ends.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /**
     * Returning true marks the error as handled, so the player does not follow it with
     * onCompletion.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.e("MediaPlayer", "onError ===> what=" + what + "  extra =" + extra);
        if (listener != null) {
            listener.onError();
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Buffering start overrides any state, including PAUSE.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            state = LOADING;
            if (listener != null) {
                listener.onBufferingStart();
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // Buffering end sets PLAY only while still loading, so a pause during loading is kept.
            if (state == LOADING) {
                state = PLAY;
            }
            if (listener != null) {
                listener.onBufferingEnd();
            }
        }
        // Returns false either way, so the player carries on as if the event was not consumed.
        return false;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // Every finished seek resumes playback, even if the player was paused; start's PLAY check
        // prevents a second start.
        start();
        if (listener != null) {
            listener.onSeekCompleted();
        }
        for (PlayerCallback callback : listeners) {
            callback.onSeekCompleted();
        }
    }


    /**
     * Any autostart happens before the listener hears about readiness, so the callback sees state
     * PLAY in that case.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (playWhenPrepared) {
            playWhenPrepared = false;
            start();
        }
        if (listener != null) {
            listener.onPrepared();
        }
    }

    /**
     * No state check is made; failures, including after release, are only printed.
     */
    public void setSpeed(float spd) {
        try {
            player.setSpeed(spd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getBufferPercent() {
        if (isActive()) {
            return bufferPercent;
        } else {
            return 0;
        }
    }

    /**
     * Position is in milliseconds; in NONE the call is dropped, otherwise completion arrives in
     * onSeekComplete.
     */
    public void seekTo(int position) {
        if (isActive()) {
            player.seekTo(position);
        }
    }

    /**
     * Replaces the previous callback; passing null stops forwarding of all events except to the
     * listeners list.
     */
    public void setListener(PlayerCallback playerCallback) {
        this.listener = playerCallback;
    }
}
