/*
 * Tests XmlyPlayer over the Ximalaya XmPlayerManager. The test object registers on the default
 * EventBus to collect each PlayProgressEvent, and a counting PlayCompleteListener records
 * completions. The state codes are compared as the numbers the player returns after playList,
 * pause and play.
 */
package cn.lannenia.novel.module.audio.xmly;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.novel.netunit.event.PlayProgressEvent;
import de.greenrobot.event.EventBus;

/**
 * The Ximalaya player wrapper: a play list starts at its first track, pause and play keep the state
 * the screens read, a seek is reported as progress of the playing track, and a finished track goes
 * to the service's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmlyPlayerTest {
    private final List<PlayProgressEvent> progress = new ArrayList<>();

    /**
     * This EventBus finds subscribers by the onEvent method name, so this public method receives
     * each posted PlayProgressEvent.
     */
    public void onEvent(PlayProgressEvent event) {
        progress.add(event);
    }

    @After
    public void tearDown() {
        // Unregistering and releasing the manager keep the default bus and the player from
        // carrying state into another test.
        EventBus.getDefault().unregister(this);
        XmPlayerManager.release();
    }

    private static Track track(String title, int seconds) {
        Track track = new Track();
        track.setTrackTitle(title);
        // Durations are set in seconds: 120 here appears as 120000 ms in the progress event below.
        track.setDuration(seconds);
        return track;
    }

    @Test
    public void aPlayListPlaysFromItsFirstTrack() {
        EventBus.getDefault().register(this);
        XmlyPlayer player = new XmlyPlayer(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener count calls, because a captured local
        // must be effectively final.
        final int[] completed = new int[1];
        player.setCompleteListener(new PlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                completed[0]++;
            }
        });
        List<Track> tracks = new ArrayList<>();
        tracks.add(track("第一集", 120));
        tracks.add(track("第二集", 300));

        player.playList(tracks);
        assertEquals(2, player.getState());
        player.pause();
        assertEquals(4, player.getState());
        player.play();
        assertEquals(3, player.getState());

        // Seeking to 30000 ms posts exactly one progress event, which carries the first track's
        // 120 seconds as 120000 ms.
        player.seekTo(30000);
        assertEquals(1, progress.size());
        assertEquals(30000, progress.get(0).position);
        assertEquals(120000, progress.get(0).duration);

        // Called directly as the SDK's completion callback; it must reach the listener exactly
        // once.
        player.onSoundPlayComplete();
        assertEquals(1, completed[0]);
    }
}
