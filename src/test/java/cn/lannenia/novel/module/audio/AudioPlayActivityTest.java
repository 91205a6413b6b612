/*
 * Drives the audio book flow under Robolectric against a local CommunityServer. Each test opens
 * the first episode as a listener would, through the detail and catalog screens. It then works the
 * player screen, the playback service and the AudioMediaPlayer singleton they share. Server
 * answers and playback events arrive asynchronously, so progress is made by idling the main looper
 * until a condition holds. AudioMediaPlayer and MediaPlayerService keep static state, so tearDown
 * destroys the service, releases the player and clears the stored book and chapter.
 */
package cn.lannenia.novel.module.audio;

import static cn.lannenia.novel.module.community.ui.CommunityServer.idleUntil;
import static cn.lannenia.novel.module.community.ui.CommunityServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.lannenia.novel.R;
import cn.lannenia.novel.ShadowGifViewUtils;
import cn.lannenia.novel.module.audio.media.AudioMediaPlayer;
import cn.lannenia.novel.module.audio.media.MediaPlayerService;
import cn.lannenia.novel.module.community.ui.CommunityServer;
import cn.lannenia.novel.module.reader.ReaderShareDialog;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;

/**
 * An audio book from its detail screen: the catalog lists its episodes, the player screen plays the
 * chosen free one through the playback service and pauses it, and when it has played to its end (the
 * progress bar dragged to the last second) the next, paid, episode is offered for purchase instead of
 * played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class AudioPlayActivityTest {
    /**
     * Book id of a two-episode audio book on the test server. The episode ids 900011 and 900012
     * used below extend it, and the second episode is the paid one.
     */
    private static final String AUDIO_BOOK = "90001";
    private CommunityServer server;
    /**
     * Kept so tearDown can destroy the service; it stays null in a test that never opens an
     * episode.
     */
    private ServiceController<MediaPlayerService> service;

    @Before
    public void setUp() throws Exception {
        server = new CommunityServer();
        // ShadowMediaPlayer plays only sources registered in advance. This entry gives the first
        // episode's file a length of 300000 ms, shown as 05:00, and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.server.baseUrl() + "/static/audio/900011.wav"),
                new ShadowMediaPlayer.MediaInfo(300000, 0));
    }

    @After
    public void tearDown() {
        // Only tests that went through openFirstEpisode created a service.
        if (service != null) {
            service.destroy();
        }
        AudioMediaPlayer.getInstance().release();
        // These static fields outlive a test, so they are reset to keep the next test from
        // starting with this test's book and chapter.
        MediaPlayerService.mBookId = null;
        MediaPlayerService.mChapterId = 0;
        server.stop();
    }

    /**
     * Scans every started service and returns the first Intent aimed at MediaPlayerService. It
     * returns null until the screen has started one, which is what idleUntil polls on.
     */
    private static Intent playbackService(Application app) {
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (MediaPlayerService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Detail, catalog, first episode: the player screen as the catalog opens it, with the service it starts. */
    private AudioPlayActivity openFirstEpisode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioDetailActivity.class).putExtra("bookid", AUDIO_BOOK);
        AudioDetailActivity detail = Robolectric.buildActivity(AudioDetailActivity.class, intent).setup().get();
        // Waits for the server's detail answer to show the audio book's title. 共2章 then confirms
        // the book has two chapters.
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("山海灯火（有声版）"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("共2章"));
        detail.findViewById(R.id.book_directorylayout).performClick();
        Intent catalog = shadowOf(detail).getNextStartedActivity();
        assertEquals(AudioDirActivity.class.getName(), catalog.getComponent().getClassName());

        AudioDirActivity dir = Robolectric.buildActivity(AudioDirActivity.class, catalog).setup().get();
        ListView episodes = dir.findViewById(R.id.audio_listview);
        // Waiting for both the adapter and two child rows ensures the list shows the catalog
        // before item 0 is clicked.
        idleUntil(() -> episodes.getAdapter() != null && episodes.getChildCount() == 2);
        assertTrue(texts(episodes).toString(), texts(episodes).containsAll(Arrays.asList("第一集 旧灯铺", "第二集 会说话的灯")));
        shadowOf(episodes).performItemClick(0);
        Intent play = shadowOf(dir).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());

        // The screen starts the playback service and hands it the episode half a second later; on a
        // device the service is up by then, here it is made ready before the screen opens.
        Application app = RuntimeEnvironment.getApplication();
        // The service is only created here, not started. It exists when the screen reaches it, and
        // gets its start command only after the screen has asked for one.
        service = Robolectric.buildService(MediaPlayerService.class, new Intent(app, MediaPlayerService.class)).create();
        AudioPlayActivity player = Robolectric.buildActivity(AudioPlayActivity.class, play).setup().get();
        // The screen asks for the service after a delay, so the looper is idled until that start
        // is recorded.
        idleUntil(() -> playbackService(app) != null);
        assertNotNull("the player screen starts no playback service", playbackService(app));
        // Delivers the requested start with flags 0 and start id 1. The service then prepares the
        // episode, and the helper returns once the player reaches PREPARE.
        service.startCommand(0, 1);
        idleUntil(() -> AudioMediaPlayer.getInstance().getState() == AudioMediaPlayer.PREPARE);
        return player;
    }

    @Test
    public void aFreeEpisodePlaysAndPausesFromThePlayerScreen() throws Exception {
        AudioPlayActivity player = openFirstEpisode();
        // 2集 is the episode count the player screen shows.
        assertTrue(texts(player.getWindow().getDecorView()).contains("2集"));
        assertEquals("第一集 旧灯铺", ((TextView) player.findViewById(R.id.tv_audio_book_name)).getText().toString());

        // The episode plays once the service has it prepared: a tap on the play button pauses it, the next plays it.
        idleUntil(() -> AudioMediaPlayer.getInstance().getPosition() > 0);
        assertTrue(AudioMediaPlayer.getInstance().getPosition() > 0);
        player.findViewById(R.id.tool_pause).performClick();
        assertEquals(AudioMediaPlayer.PAUSE, AudioMediaPlayer.getInstance().getState());
        player.findViewById(R.id.tool_pause).performClick();
        assertEquals(AudioMediaPlayer.PLAY, AudioMediaPlayer.getInstance().getState());
        // The total time appears once the duration is known: 300000 ms is five minutes, formatted
        // as 05:00.
        idleUntil(() -> "05:00".equals(((TextView) player.findViewById(R.id.audio_total_time)).getText().toString())
                && AudioMediaPlayer.getInstance().getPosition() > 0);
        assertEquals("05:00", ((TextView) player.findViewById(R.id.audio_total_time)).getText().toString());

        player.findViewById(R.id.tool_pause).performClick();
        // The position is read while paused; after five simulated seconds it must be unchanged.
        long paused = AudioMediaPlayer.getInstance().getPosition();
        assertEquals(AudioMediaPlayer.PAUSE, AudioMediaPlayer.getInstance().getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(paused, AudioMediaPlayer.getInstance().getPosition());
    }

    @Test
    public void thePlaybackNotificationsHaveAChannelAndAnIcon() throws Exception {
        openFirstEpisode();

        // It runs after playback has started, so the service's notifications have already been
        // posted when they are checked.
        CommunityServer.assertPostedNotificationsHaveAChannelAndAnIcon();
    }

    @Test
    public void atTheEndOfAFreeEpisodeTheNextPaidOneIsOfferedNotPlayed() throws Exception {
        AudioPlayActivity player = openFirstEpisode();
        // A pause then a play leave the player in PLAY before the seek.
        player.findViewById(R.id.tool_pause).performClick();
        player.findViewById(R.id.tool_pause).performClick();
        assertEquals(AudioMediaPlayer.PLAY, AudioMediaPlayer.getInstance().getState());

        // The listener drags the progress bar to the last second and the episode runs out.
        SeekBar progress = player.findViewById(R.id.seekBar);
        // The bar's maximum is the duration in milliseconds. A SeekBar clamps setProgress to its
        // maximum, so the seek must wait until that maximum is set.
        idleUntil(() -> progress.getMax() == 300000);
        // 299000 of 300000 ms leaves one second to play. onStopTrackingTouch is called by hand
        // because setProgress alone is not reported as a finished drag.
        progress.setProgress(299000);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        // Two simulated seconds cover that last second, so the episode completes and the service
        // turns to the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(offer), offer instanceof PaymentDialog && offer.isShowing());
        assertEquals("第二集 会说话的灯", ((TextView) player.findViewById(R.id.tv_audio_book_name)).getText().toString());
        assertTrue(AudioMediaPlayer.getInstance().getState() != AudioMediaPlayer.PLAY);
        // The server still reports episode 900012 as unpaid for this token, so the offer was shown
        // and nothing was bought.
        assertEquals(0, server.call("audio/chapter/playinfo?book_id=" + AUDIO_BOOK + "&chapter_id=900012", server.token)
                .getAsJsonObject("data").get("is_paid").getAsInt());
    }

    @Test
    public void theCatalogDialogListsTheEpisodesWithTheirLength() throws Exception {
        AudioPlayActivity player = openFirstEpisode();
        // Tapping the catalog area opens AudioDirectoryDialog over the player instead of starting
        // a screen.
        player.findViewById(R.id.catalog_layout).performClick();
        Dialog catalog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(catalog), catalog instanceof AudioDirectoryDialog && catalog.isShowing());
        idleUntil(() -> texts(catalog.getWindow().getDecorView()).contains("第二集 会说话的灯"));
        // The dialog's texts in order: the count header, then each episode's title followed by its
        // length. 05:20 is the second episode's length.
        assertEquals(Arrays.asList("共2集", "第一集 旧灯铺", "05:00", "第二集 会说话的灯", "05:20"), texts(catalog.getWindow().getDecorView()));
    }

    @Test
    public void theNotificationsPreviousButtonLeavesThePaidEpisodeWithoutItsPaymentOffer() throws Exception {
        AudioPlayActivity player = openFirstEpisode();
        // next_img moves to the paid second episode, which brings up the payment offer instead of
        // playing it.
        player.findViewById(R.id.next_img).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PaymentDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(offer), offer instanceof PaymentDialog && offer.isShowing());

        // Sends the previous action as a broadcast, as the notification's button does. Going back
        // to the first episode must also close the offer.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MediaPlayerService.ACTION_KNOWMEDIA_PRE));
        idleUntil(() -> "第一集 旧灯铺".equals(((TextView) player.findViewById(R.id.tv_audio_book_name)).getText().toString()));
        assertEquals("第一集 旧灯铺", ((TextView) player.findViewById(R.id.tv_audio_book_name)).getText().toString());
        assertTrue(offer.toString(), !offer.isShowing());
    }

    @Test
    public void playbackGoesOnWhenAShortLossOfAudioFocusEnds() throws Exception {
        openFirstEpisode();
        idleUntil(() -> AudioMediaPlayer.getInstance().getPosition() > 0);
        // Another app takes the audio for a moment (a navigation prompt), then gives it back.
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(AudioMediaPlayer.PAUSE, AudioMediaPlayer.getInstance().getState());
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(AudioMediaPlayer.PLAY, AudioMediaPlayer.getInstance().getState());
    }

    @Test
    public void theShareDialogOfAnAnswerWithoutDataClosesOnCancel() {
        // As the player screen builds it from a share answer that carries no data.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderShareDialog dialog = new ReaderShareDialog(host, new ShareInfoBean(), "1", "audio");
        dialog.show();
        // Cancel must dismiss the dialog even though the bean has none of its fields set.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
