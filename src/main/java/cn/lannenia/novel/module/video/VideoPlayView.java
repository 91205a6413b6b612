package cn.lannenia.novel.module.video;

import android.content.Context;

import video.movieous.droid.player.e.b_2;
import video.movieous.droid.player.e.d_2;
import video.movieous.droid.player.ui.widget.VideoView;

/**
 * Video player of the feed and reader ad views. On top of VideoView it tells a PlaybackListener of
 * start, pause, stop and completion, starts by itself once prepared when active, stops when taken
 * off the window when suspended, and n() tells whether the video played to its end.
 */
public class VideoPlayView extends VideoView {

    public interface PlaybackListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoStop();

        void onVideoComplete();
    }

    private PlaybackListener listener;
    private boolean active;
    private boolean suspended;
    private boolean completed;
    private boolean stopped;

    public VideoPlayView(Context context) {
        super(context);
        a(new d_2() {
            @Override
            public void b() {
                if (active) {
                    p();
                }
            }
        });
        a(new b_2() {
            @Override
            public void d() {
                completed = true;
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }
        });
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setStateListener(PlaybackListener listener) {
        setPlaybackListener(listener);
    }

    /**
     * Starts playback as soon as a video is prepared.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void h(boolean active) {
        setActive(active);
    }

    /**
     * Stops playback when the view is taken off the window.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void g(boolean suspended) {
        setSuspended(suspended);
    }

    /**
     * Whether the current video played to its end.
     */
    public boolean n() {
        return completed;
    }

    @Override
    public void a(String url) {
        completed = false;
        stopped = false;
        super.a(url);
    }

    @Override
    public void p() {
        completed = false;
        if (stopped && f() != null) {
            // A stopped player has let go of its video: open the same address again.
            a(f().toString());
        }
        super.p();
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void k() {
        super.k();
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void q() {
        boolean playing = h();
        super.q();
        stopped = true;
        if (playing && listener != null) {
            listener.onVideoStop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (suspended) {
            q();
        }
        super.onDetachedFromWindow();
    }
}
