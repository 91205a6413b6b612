/*
 * Exercises the AudioMediaPlayer singleton on its own. Media lengths are registered with
 * ShadowMediaPlayer, and a PlayerCallback plays the service's part by starting prepared chapters
 * and preparing the next one on completion. Simulated time on the main looper drives preparation,
 * playback and completion, and state is read through getState and getPosition. The singleton is
 * released after each test so the next one begins unprepared.
 */
package cn.lannenia.novel.module.audio.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The player the audio service drives: a chapter is prepared from its url, plays, pauses, resumes at
 * a seek, and tells the service when it ends so the next chapter can follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioMediaPlayerTest {
    private static final String CHAPTER_1 = "http://audio.test/100011.mp3";
    private static final String CHAPTER_2 = "http://audio.test/100012.mp3";
    /**
     * Callback names in the order they fire, compared as one string at the end.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        AudioMediaPlayer.getInstance().release();
    }

    /**
     * Advances the main looper's clock, which is where the shadow player runs preparation,
     * progress and completion.
     */
    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aChapterPlaysPausesSeeksAndTheNextOneFollowsAtItsEnd() {
        // Chapter one lasts 120000 ms and chapter two 90000 ms, both with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CHAPTER_1), new ShadowMediaPlayer.MediaInfo(120000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CHAPTER_2), new ShadowMediaPlayer.MediaInfo(90000, 0));
        final AudioMediaPlayer player = AudioMediaPlayer.getInstance();
        final List<String> playList = new ArrayList<>();
        playList.add(CHAPTER_2);
        // As the service does: a prepared chapter is started, a finished one hands on to the next.
        player.setListener(new PlayerCallback() {
            @Override
            public void onPrepared() {
                events.add("prepared");
                // Starting from onPrepared is what moves the state from PREPARE to PLAY once the
                // looper has idled.
                player.start();
            }

            @Override
            public void onSeekCompleted() {
                events.add("seeked");
            }

            @Override
            public void onCompletion() {
                events.add("completed");
                if (!playList.isEmpty()) {
                    // Removing the url means a second completion finds the list empty and prepares
                    // nothing.
                    player.prepare(playList.remove(0));
                }
            }
        });

        player.prepare(CHAPTER_1);
        // prepare does not finish at once: the state stays PREPARE until the looper runs.
        assertEquals(AudioMediaPlayer.PREPARE, player.getState());
        idleFor(1000);
        assertEquals(AudioMediaPlayer.PLAY, player.getState());
        assertEquals(120000, player.getDuration());
        assertTrue(player.getPosition() > 0);

        player.pause();
        long paused = player.getPosition();
        idleFor(5000);
        assertEquals(AudioMediaPlayer.PAUSE, player.getState());
        assertEquals(paused, player.getPosition());

        // A finished seek resumes playback from the new place.
        player.seekTo(110000);
        idleFor(100);
        assertEquals(AudioMediaPlayer.PLAY, player.getState());
        assertTrue(player.getPosition() >= 110000);

        idleFor(11000);
        // A single "seeked" shows the seek was reported once, and the second "prepared" is chapter
        // two from the play list.
        assertEquals("[prepared, seeked, completed, prepared]", events.toString());
        // 90000 is chapter two's registered length, so the player now holds the next chapter.
        assertEquals(90000, player.getDuration());
        assertEquals(AudioMediaPlayer.PLAY, player.getState());
    }

    @Test
    public void aChapterPausedWhileItBuffersPlaysAgainOnTheNextTap() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CHAPTER_1), new ShadowMediaPlayer.MediaInfo(120000, 0));
        AudioMediaPlayer player = AudioMediaPlayer.getInstance();
        player.prepare(CHAPTER_1);
        idleFor(1000);
        // The stream runs dry, the listener pauses, then the buffer fills again.
        player.onInfo(null, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        player.pause();
        player.onInfo(null, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        player.start();
        // The position right after resuming. Two simulated seconds later it must have advanced, so
        // the end of buffering did not leave playback stuck.
        long resumed = player.getPosition();
        idleFor(2000);
        assertTrue(player.getPosition() > resumed);
    }
}
