// Stand-in for the Movieous player SDK's VideoView (scrambled method names as the app calls
// them): plays a video from an address through android.widget.VideoView.
//   a(String) set the address and prepare, p() start, k() pause, h() is playing, q() stop,
//   m() stop and forget the address, l() release, c() position ms, e() duration ms,
//   f() the address, a(int) seek ms, a(float)/g() volume, a(scale type),
//   a(d) prepared listener, a(b) completion listener, a(c) error listener.
// The scale type is kept; the platform view always fits the video inside the view.
package video.movieous.droid.player.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import video.movieous.droid.player.core.video.b.a;
import video.movieous.droid.player.e.b_2;
import video.movieous.droid.player.e.c_2;
import video.movieous.droid.player.e.d_2;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView video;
    private MediaPlayer mediaPlayer;
    private Uri uri;
    private float volume = 1.0f;
    private a scaleType = a.FIT_CENTER;
    private d_2 preparedListener;
    private b_2 completionListener;
    private c_2 errorListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        video = new android.widget.VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mp.setVolume(volume, volume);
                if (preparedListener != null) {
                    preparedListener.b();
                }
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.d();
                }
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mediaPlayer = null;
                return errorListener != null
                        && errorListener.a(new Exception("video playback error " + what + "/" + extra));
            }
        });
    }

    public void a(String url) {
        uri = url == null ? null : Uri.parse(url);
        mediaPlayer = null;
        if (uri != null) {
            video.setVideoURI(uri);
        }
    }

    public Uri f() {
        return uri;
    }

    public void p() {
        video.start();
    }

    public void k() {
        video.pause();
    }

    public boolean h() {
        return video.isPlaying();
    }

    public void q() {
        video.stopPlayback();
        mediaPlayer = null;
    }

    public void m() {
        q();
        uri = null;
    }

    public void l() {
        m();
        preparedListener = null;
        completionListener = null;
        errorListener = null;
    }

    public long c() {
        return video.getCurrentPosition();
    }

    public long e() {
        return video.getDuration();
    }

    public void a(int positionMs) {
        video.seekTo(positionMs);
    }

    public void a(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                mediaPlayer = null;
            }
        }
    }

    public float g() {
        return volume;
    }

    public void a(a scaleType) {
        this.scaleType = scaleType;
    }

    public void a(d_2 listener) {
        preparedListener = listener;
    }

    public void a(b_2 listener) {
        completionListener = listener;
    }

    public void a(c_2 listener) {
        errorListener = listener;
    }
}
