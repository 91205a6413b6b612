/*
 * Background service that plays chapter track lists through the XmlyPlayer singleton and keeps a
 * foreground notification with previous, play and next buttons. Commands arrive over EventBus as
 * PlayCommandEvent and CatalogEvent, and as notification broadcasts through
 * PlaybackActionReceiver. The catalog, book id, chapter id and two flags are static and are set
 * through setCatalog. Each play, pause or resume posts the reused playStateEvent and rebuilds the
 * notification. Chapter steps look up a neighbour in the catalog and request its play info from
 * AudioApi.
 */
package cn.lannenia.novel.module.audio.xmly;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.lannenia.novel.R;
import cn.lannenia.novel.module.main.ui.SplashActivity;
import cn.lannenia.novel.netunit.AudioApi;
import cn.lannenia.novel.netunit.event.CatalogEvent;
import cn.lannenia.novel.netunit.event.ChapterEvent;
import cn.lannenia.novel.netunit.event.PlayCommandEvent;
import cn.lannenia.novel.netunit.event.PlayStateEvent;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import de.greenrobot.event.EventBus;

import java.util.List;

public class XmlyPlayerService extends Service {

    /**
     * Assigned in onCreate from the XmlyPlayer singleton, so every service instance drives the
     * same player.
     */
    XmlyPlayer player;
    private IntentFilter actionFilter;

    /**
     * Static, so the current chapter outlives the service. It is matched against catalog chapter
     * ids by playNext and playPrevious and is sent with every chapter request.
     */
    static int chapterId = 0;
    private static String bookId;
    private static AudioCatalogBean.AudioCatalogBeans catalog;
    private static boolean sameBook = false;
    /**
     * Set by every setCatalog call and cleared by play commands 3 and 7, which use it to tell a
     * fresh catalog from a repeated request.
     */
    private static boolean catalogChanged = false;
    String chapterName;
    long chapterDuration;
    private List<Track> tracks;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private PlayStateEvent playStateEvent = new PlayStateEvent();
    ChapterEvent chapterEvent = new ChapterEvent();
    Bitmap cover = null;
    private RemoteViews notificationViews = null;
    CatalogEvent catalogEvent = new CatalogEvent();

    /**
     * The process id stays fixed for the life of the process and serves as the id for every
     * startForeground call and for the cancel in onDestroy.
     */
    public static final int notificationId = android.os.Process.myPid();


    /**
     * Built with the no-argument Handler constructor while the service is constructed, so it runs
     * on the main thread's looper, where Android creates services.
     */
    Handler handler = new ServiceHandler(this);

    /** Lets {@link ServiceHandler} reach the private {@link #setSpeed(float)}. */
    static void applySpeed(XmlyPlayerService service, float speed) {
        service.setSpeed(speed);
    }

    /**
     * Dispatches a valid command by number. 0 toggles by player state, 1 and 2 step chapters, 8
     * switches to event.chapterId through a chapter request, 3 plays event.tracks unless the
     * catalog just changed, 4 seeks, 5 schedules a speed update and 7 stores tracks without
     * playing. Other numbers are ignored.
     */
    public void onEvent(PlayCommandEvent event) {
        if (event != null && event.valid) {
            if (event.command == 0) {
                // State 2 is grouped with 3, so a command 0 right after playTracks pauses. State 6
                // requests event.chapterId through AudioApi instead of resuming.
                if (player.getState() == 3 || player.getState() == 2) {
                    pause();
                } else if (player.getState() == 1) {
                    // State 1 is only the initial value; it starts the event's tracks and keeps
                    // the current chapterId.
                    tracks = event.tracks;
                    playTracks(tracks);
                } else if (player.getState() == 4) {
                    resume();
                } else if (player.getState() == 6) {
                    chapterId = event.chapterId;
                    requestChapterInfo();
                }
            } else if (event.command == 1) {
                playNext();
            } else if (event.command == 2) {
                playPrevious();
            } else if (event.command == 8) {
                if (event.valid) {
                    chapterId = event.chapterId;
                    requestChapterInfo();
                    chapterEvent.chapterId = chapterId;
                    chapterEvent.payType = -1;
                    EventBus.getDefault().post(chapterEvent);
                    loadCover();
                }
            } else if (event.command == 3) {
                // If either book id is empty, the tracks play without changing chapterId. For a
                // matching book whose catalog just changed, the current state is only re-posted
                // and the flag cleared, so the change alone does not restart playback. Every other
                // case adopts event.chapterId and plays.
                if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(event.bookId)) {
                    if (bookId.equals(event.bookId)) {
                        if (sameBook) {
                            if(catalogChanged) {
                                playStateEvent.state = player.getState();
                                playStateEvent.valid = true;
                                EventBus.getDefault().post(playStateEvent);
                                catalogChanged = false;
                            }else {
                                chapterId = event.chapterId;
                                tracks = event.tracks;
                                playTracks(tracks);
                            }
                        } else {
                            chapterId = event.chapterId;
                            tracks = event.tracks;
                            playTracks(tracks);
                        }
                    }else {
                        chapterId = event.chapterId;
                        tracks = event.tracks;
                        playTracks(tracks);
                    }
                } else {
                    tracks = event.tracks;
                    playTracks(tracks);
                }
                chapterEvent.chapterId = chapterId;
                chapterEvent.payType = -1;
                EventBus.getDefault().post(chapterEvent);
                loadCover();
            } else if (event.command == 4) {
                seekTo(event.seekPosition);
            } else if (event.command == 5) {
                // The speed is read and applied later by ServiceHandler, not here.
                handler.sendEmptyMessage(10000);
            } else if (event.command == 7) {
                // With the same book and a fresh catalog, tracks are stored, the player is
                // released and the flag is cleared, but chapterId is kept. Otherwise chapterId and
                // tracks are replaced. No branch starts playback.
                if (sameBook) {
                    if (catalogChanged) {
                        tracks = event.tracks;
                        release();
                        catalogChanged = false;
                    } else {
                        chapterId = event.chapterId;
                        tracks = event.tracks;
                    }
                } else {
                    chapterId = event.chapterId;
                    tracks = event.tracks;
                }
            }
        }
    }

    /**
     * 定时接受消息
     */
    public void onEvent(CatalogEvent event) {
        // Any time-up event pauses, including the ones ServicePlayCompleteListener posts.
        if (event != null && event.timeUp) {
            pause();
        }
    }

    /**
     * bookId is compared before being overwritten. A different or unknown book moves chapterId to
     * position, and the same book keeps the current chapter. A null catalog or one without
     * audio_book_dto clears bookId.
     */
    public static void setCatalog(AudioCatalogBean.AudioCatalogBeans catalogBeans, int position) {
        if(catalogBeans == null || catalogBeans.audio_book_dto == null) {
            sameBook = false;
            chapterId = position;
        }else {
            // Example: with bookId "7", a new catalog with id "7" keeps chapterId and sets
            // sameBook; id "9" sets sameBook false and chapterId to position.
            if (!TextUtils.isEmpty(catalogBeans.audio_book_dto.id) && !TextUtils.isEmpty(bookId)) {
                if (bookId.equals(catalogBeans.audio_book_dto.id)) {
                    sameBook = true;
                } else {
                    sameBook = false;
                    chapterId = position;
                }
            } else {
                sameBook = false;
                chapterId = position;
            }
        }
        catalog = catalogBeans;
        bookId = (catalogBeans == null || catalogBeans.audio_book_dto == null) ? null : catalogBeans.audio_book_dto.id;
        catalogChanged = true;
    }

    private BroadcastReceiver actionReceiver = new PlaybackActionReceiver(this);

    public XmlyPlayerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("MusicService", "onCreate()");
        super.onCreate();
        // The complete listener is reset on the shared player each time a service is created,
        // replacing any earlier one.
        player = XmlyPlayer.getInstance(getApplicationContext());
        player.setCompleteListener(new ServicePlayCompleteListener(this));
        EventBus.getDefault().register(this);
        // The receiver is registered only while actionFilter is null, and onDestroy sets it back
        // to null.
        if (actionFilter == null) {
            actionFilter = new IntentFilter();
            actionFilter.addAction("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.PRE");
            actionFilter.addAction("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.PLAY");
            actionFilter.addAction("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.NEXT");
            actionFilter.addAction("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.CANCLE");
            actionFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            registerReceiver(actionReceiver, actionFilter);
        }
    }


    public void playTracks(List<Track> tracks) {
        Log.i("XmlyPlayerService", "XmlyPlayer setDataSource");
        try {
            // The player call comes first, so with a null catalog the list still starts while the
            // catch skips the state post and the notification.
            player.playList(tracks);
            playStateEvent.state = player.getState();
            playStateEvent.bookId = bookId;
            playStateEvent.cover = catalog.audio_book_dto.cover;
            playStateEvent.chapterId = chapterId;
            playStateEvent.valid = true;
            EventBus.getDefault().post(playStateEvent);
            showNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        Log.i("XmlyPlayerService", "mediaplayer release");
        try {
            // Releases the SDK player only; no state event is posted, and exceptions are dropped
            // without logging.
            if (player != null) {
                player.release();
            }
        } catch (Exception e) {
        }
    }

    public void resume() {
        try {
            if (player != null) {
                player.play();
                playStateEvent.state = player.getState();
                playStateEvent.bookId = bookId;
                playStateEvent.cover = catalog.audio_book_dto.cover;
                playStateEvent.chapterId = chapterId;
                playStateEvent.valid = true;
                EventBus.getDefault().post(playStateEvent);
                showNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        Log.i("XmlyPlayerService", "mediaplayer pause");
        try {
            // XmlyPlayer.pause sets state 4 before it is read below. A null catalog still pauses
            // the player but skips the post and the notification.
            player.pause();
            playStateEvent.state = player.getState();
            playStateEvent.bookId = bookId;
            playStateEvent.cover = catalog.audio_book_dto.cover;
            playStateEvent.chapterId = chapterId;
            playStateEvent.valid = true;
            EventBus.getDefault().post(playStateEvent);
            showNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSpeed(float pitch) {
        Log.i("XmlyPlayerService", "mediaplayer setSpeed");
        player.setSpeed(pitch);
    }

    public void seekTo(int milliseconds) {
        Log.i("XmlyPlayerService", "mediaplayer seekToPos");
        player.seekTo(milliseconds);
    }

    final void playNext() {
        if (catalog != null && catalog.audio_chapter_dto_list != null) {
            for (int i = 0; i < catalog.audio_chapter_dto_list.size(); i++) {
                // Example: with ids 11, 12, 13 and chapterId 12, it moves to 13 and requests its
                // info. With chapterId 13, or an id not in the list, nothing changes and no
                // request is made.
                if (chapterId == catalog.audio_chapter_dto_list.get(i).id && i + 1 < catalog.audio_chapter_dto_list.size()) {
                    chapterId = catalog.audio_chapter_dto_list.get(i + 1).id;
                    chapterName = catalog.audio_chapter_dto_list.get(i + 1).name;
                    chapterDuration = catalog.audio_chapter_dto_list.get(i + 1).duration;
                    requestChapterInfo();
                    return;
                }
            }
        }
    }


    final void playPrevious() {
        if (catalog != null && catalog.audio_chapter_dto_list != null) {
            for (int i = 0; i < catalog.audio_chapter_dto_list.size(); i++) {
                // With ids 11, 12, 13, chapterId 12 moves to 11, and chapterId 11 stays put with
                // no request.
                if (chapterId == catalog.audio_chapter_dto_list.get(i).id && i > 0) {
                    chapterId = catalog.audio_chapter_dto_list.get(i - 1).id;
                    chapterName = catalog.audio_chapter_dto_list.get(i - 1).name;
                    chapterDuration = catalog.audio_chapter_dto_list.get(i - 1).duration;
                    requestChapterInfo();
                    return;
                }
            }
        }
    }


    private void requestChapterInfo() {
        // Sends the static bookId and the chapter id as a string, with an empty second argument.
        // The response goes to ChapterPayCallback, and nothing in this class plays the new
        // chapter.
        AudioApi.getChapterPlayInfo(getApplicationContext(), bookId, "", chapterId + "", new ChapterPayCallback(this));
    }

    public void showNotification() {
        Log.i("XmlyPlayerService", "mediaplayer showNotification");
        try {
            // The builder and views are rebuilt on every call, so each call reflects the current
            // state, book name and cover.
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "channel_001";
                CharSequence name = "name";
                int importance = NotificationManager.IMPORTANCE_LOW;
                // Creating the channel on each call does not duplicate it, because registering an
                // existing channel id again does not create a second one.
                NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
                notificationManager.createNotificationChannel(mChannel);
                notificationBuilder =
                        new NotificationCompat.Builder(this, channelId)
                                .setChannelId(channelId)
                                .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                                .setContentTitle("示例阅读")
                                .setContentText("示例阅读通知栏");
            } else {
                notificationBuilder =
                        new NotificationCompat.Builder(this, "channel_001")
                                .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                                .setContentTitle("示例阅读")
                                .setContentText("示例阅读通知栏");
            }


            notificationBuilder.setOngoing(true);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setGroup("cn.lannenia.novel notification");

            Intent launch = new Intent(this, SplashActivity.class);
            launch.putExtra("book_id", bookId);
            launch.putExtra("chapter_id", chapterId);
            launch.putExtra("towhere", "AudioPlayActivity");
            // A unique action per call makes this Intent differ from earlier ones, so
            // FLAG_UPDATE_CURRENT creates a new PendingIntent instead of rewriting the extras of
            // one already handed out.
            launch.setAction(System.currentTimeMillis() + "");
            PendingIntent lc = PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(lc);
            notificationViews = new RemoteViews(getPackageName(), R.layout.layout_mediaplayer_notification);
            // States 2 and 3 show the stop icon; every other state shows the play icon.
            notificationViews.setImageViewResource(R.id.tv_play, player.getState() == 3 || player.getState() == 2 ? R.drawable.icon_lock_stop : R.drawable.icon_lock_play);
            // This needs catalog; if it is null, the exception is caught here and startForeground
            // is never reached.
            notificationViews.setTextViewText(R.id.tv_name, catalog.audio_book_dto.name);
            notificationViews.setImageViewResource(R.id.iv_next, R.drawable.icon_lock_next);
            Intent intentNext = new Intent("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.NEXT");
            // The three button PendingIntents share request code 0 but carry different actions, so
            // they stay distinct.
            PendingIntent nextIntent = PendingIntent.getBroadcast(this, 0, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.iv_next, nextIntent);
            notificationViews.setImageViewResource(R.id.tv_pre, R.drawable.icon_lock_left);
            Intent intentPre = new Intent("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.PRE");
            PendingIntent preIntent = PendingIntent.getBroadcast(this, 0, intentPre, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.tv_pre, preIntent);
            Intent intentPlay = new Intent("cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.PLAY");
            PendingIntent playIntent = PendingIntent.getBroadcast(this, 0, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationViews.setOnClickPendingIntent(R.id.tv_play, playIntent);
            if (cover != null) {
                notificationViews.setImageViewBitmap(R.id.image, cover);
            } else {
                notificationViews.setImageViewResource(R.id.image, getApplicationContext().getApplicationInfo().icon);
            }
            notificationBuilder.setContent(notificationViews);
            notificationBuilder.setCustomContentView(notificationViews);

            // startForeground runs on API 20 and below and on 23 and above. On 21 and 22 the
            // notification is built but not posted.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startForeground(notificationId, notificationBuilder.build());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCover() {
        CoverLoadTask task = new CoverLoadTask(this);
        task.execute(new String[]{catalog.audio_book_dto.cover});
    }

    @Override
    public void onDestroy() {
        Log.d("MusicService", "onDestroy()");
        if (actionFilter != null) {
            actionFilter = null;
        }
        // Only catalog is cleared. bookId, chapterId and the flags are static and carry over to
        // the next service instance.
        if (catalog != null) {
            catalog = null;
        }
        // If unregisterReceiver throws, the cancel and the first EventBus unregister are skipped;
        // the second try below still unregisters.
        try {
            unregisterReceiver(actionReceiver);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
        super.onDestroy();
    }
}
