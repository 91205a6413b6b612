/*
 * Runs audiobook playback as a service: it drives the shared AudioMediaPlayer singleton, keeps a
 * foreground notification with previous, play/pause and next buttons, and reports state to other
 * screens through EventBus. Commands arrive three ways: AudioControllerEventBean events,
 * broadcasts from the notification buttons or a headphone unplug, and a "setTimer" start intent
 * for the sleep timer. A chapter change goes through loadCurrentChapter(), which asks the chapter
 * API for a play URL; setDataSource() then prepares it and starts a one-second progress timer. The
 * static book id, chapter id, catalog and the sameBook and catalogPending flags are set by
 * setCatalog() and read by the next INIT or FLOW event. Audio focus changes, phone calls and the
 * sleep timer pause and resume playback.
 */
package cn.lannenia.novel.module.audio.media;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import cn.etouch.ecalendar.common.libs.EcalendarLib;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.AudioApi;
import cn.lannenia.novel.basecomponent.BaseService;
import cn.lannenia.novel.basecomponent.bean.DateUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.common.helper.AudioFocusHelper;
import cn.lannenia.novel.module.audio.AudioPlayActivity;
import cn.lannenia.novel.module.main.ui.SplashActivity;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;
import cn.lannenia.novel.netunit.bean.AudioChapterBean;
import cn.lannenia.novel.netunit.eventbean.AudioControllerEventBean;
import cn.lannenia.novel.netunit.eventbean.AudioProgressEventBean;
import cn.lannenia.novel.netunit.eventbean.MediaStatusChangedEvent;
import cn.lannenia.novel.netunit.eventbean.RefreshAudioChapyerEventBean;
import cn.lannenia.novel.netunit.eventbean.RefreshTimerBean;

import com.lannenia.baselib.notification.NotificationHelper;
import com.lannenia.baselib.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaPlayerService extends BaseService implements AudioManager.OnAudioFocusChangeListener {
    /**
     * These actions are sent by the notification's PendingIntents and matched in the receiver
     * below by exact string equality.
     */
    public static final String ACTION_KNOWMEDIA_PLAY = "cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.PLAY";
    public static final String ACTION_KNOWMEDIA_NEXT = "cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.NEXT";
    public static final String ACTION_KNOWMEDIA_PRE = "cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.PRE";
    public static final String ACTION_KNOWMEDIA_CANCLE = "cn.lannenia.novelCN.WEILI.NOVEL.AUDIO.CANCLE";
    // id of the audio-play notification shown through startForeground
    public static final int PLAY_AUDIO_ID = 1144772;
    /**
     * Static so setCatalog() can set them without a live service instance. Each chapter move,
     * whether from the catalog, an event or an API call, rewrites mChapterId.
     */
    public static String mBookId;
    public static int mChapterId;
    /**
     * playNextChapter() and playPreviousChapter() step through audio_chapter_dto_list by index, so
     * that list's order decides what plays next. The cover URL and book name come from
     * audio_book_dto.
     */
    private static AudioCatalogBean.AudioCatalogBeans catalog;
    /**
     * True only when setCatalog() received the same book id that was already current.
     */
    private static boolean sameBook;
    /**
     * Raised by every setCatalog() call and cleared by the first INIT_EVENT_ACTION or
     * FLOW_EVENT_ACTION event that sees sameBook set.
     */
    private static boolean catalogPending;

    private AudioMediaPlayer player;
    private String currentUrl;
    /**
     * Set by CallStateListener when a call paused active audio, so the end of the call resumes
     * only that audio.
     */
    private boolean interruptedByCall = false;
    /**
     * Set only on a transient focus loss, so a later focus gain can tell that pause apart from one
     * the user made.
     */
    private boolean pausedByFocusLoss = false;
    private IntentFilter intentFilter;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneListener;
    /**
     * Created lazily by startProgressTimer(). stop() and onDestroy() cancel it and set it to null,
     * because a cancelled java.util.Timer cannot accept new tasks and the next start needs a fresh
     * one.
     */
    private Timer progressTimer;
    private TimerTask progressTask;
    /**
     * Each event object is made once and reused: its fields are overwritten before every post, so
     * subscribers get the same instance each time.
     */
    private AudioProgressEventBean progressEvent = new AudioProgressEventBean();
    private MediaStatusChangedEvent statusEvent = new MediaStatusChangedEvent();
    private RefreshAudioChapyerEventBean chapterEvent = new RefreshAudioChapyerEventBean();
    /**
     * Holds the cover that loadCover() downloaded. While it is null, the notification shows the
     * app icon instead.
     */
    Bitmap cover = null;
    private AudioManager audioManager;
    private RefreshTimerBean timerEvent = new RefreshTimerBean();
    /**
     * Remaining sleep-timer seconds. setSleepTimer() sets it from minutes and tickSleepTimer()
     * counts it down.
     */
    private int sleepSeconds;
    private AudioFocusRequest focusRequest;
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the service.
     * Message 10000 is sent for SET_SPEED_ACTION and applies the saved speed here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    // Speed is applied only on Android M and newer. On older versions the message
                    // does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        float s = ReaderPrefs.getInstance(getApplicationContext()).getSpeed();
                        // A stored speed of 0 is replaced with 0.5f before it reaches the player.
                        if (s == 0) {
                            s = 0.5f;
                        }
                        setSpeed(s);
                    }
                    break;
            }
        }
    };
    /**
     * Held in a field so the same Runnable instance is posted and removed. Handler.removeCallbacks
     * matches by instance, so a fresh method reference each time would never be removed.
     */
    private Runnable sleepTickRunnable = this::tickSleepTimer;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("MediaPlayerService", "收到广播:" + intent.getAction());
            // Any exception here is logged and swallowed, so a bad broadcast cannot crash the
            // service.
            try {
                if (intent.getAction().equals(ACTION_KNOWMEDIA_PLAY)) {
                    // The play button toggles: PAUSE resumes, while PLAY or PREPARE pauses. Any
                    // other state, such as NONE, is ignored.
                    if (player.getState() == AudioMediaPlayer.PAUSE) {
                        play();
                    } else if (player.getState() == AudioMediaPlayer.PLAY
                            || player.getState() == AudioMediaPlayer.PREPARE) {
                        pause();
                    }
                } else if (intent.getAction().equals(ACTION_KNOWMEDIA_NEXT)) {
                    playNextChapter();
                } else if (intent.getAction().equals(ACTION_KNOWMEDIA_PRE)) {
                    playPreviousChapter();
                } else if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                    // 播放过程中拔掉耳机
                    if (player != null && player.getState() != AudioMediaPlayer.PAUSE) {
                        pause();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Finds the current chapter's index and moves to the entry before it. For ids [11, 12, 13]
     * with current 12, mChapterId becomes 11 and its play info is fetched. The first chapter, or
     * an id that is not in the list, changes nothing.
     */
    private void playPreviousChapter() {
        if (catalog != null && catalog.audio_chapter_dto_list != null) {
            for (int i = 0; i < catalog.audio_chapter_dto_list.size(); i++) {
                if (mChapterId == catalog.audio_chapter_dto_list.get(i).id && i > 0) {
                    mChapterId = catalog.audio_chapter_dto_list.get(i - 1).id;
                    loadCurrentChapter();
                    return;
                }
            }
        }
    }

    /**
     * 请求音频焦点
     */
    private Boolean requestAudioFocus() {
        // Callers treat true as permission to touch the player. play() and setDataSource() do
        // nothing without it.
        return AudioFocusHelper.INSTANCE.requestFocus(audioManager, this, focusRequest);
    }

    /**
     * Each call schedules a new one-second task on the same Timer and keeps only the newest one in
     * progressTask.
     */
    private void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        progressTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Reads the player only while it reports active, so no progress is posted
                    // while it is idle.
                    if (player.isActive()) {
                        progressEvent.duration = player.getDuration();
                        progressEvent.currentPosition = player.getPosition();
                        // Multiplying before dividing keeps precision. A buffer of 40 percent and
                        // a duration of 300000 give 40 * 300000 / 100 = 120000.
                        progressEvent.cachePosition = player.getBufferPercent() * progressEvent.duration / 100L;
                        EventBus.getDefault().post(progressEvent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Delay 0 and period 1000 ms. The task runs on the Timer's own thread, so these EventBus
        // posts come from that background thread.
        progressTimer.schedule(progressTask, 0, 1000);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (player == null) {
            return;
        }
        // A permanent loss pauses without setting pausedByFocusLoss, so a later gain resumes only
        // if the player was not paused. A gain after a transient loss resumes, and play() returns
        // early if the player is already in PLAY.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (player.getState() != AudioMediaPlayer.PAUSE || pausedByFocusLoss) {
                    pausedByFocusLoss = false;
                    play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (player.getState() != AudioMediaPlayer.PAUSE) {
                    pausedByFocusLoss = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                    pause();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        System.currentTimeMillis();
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The focus request is built once here and reused by every requestAudioFocus() call.
        focusRequest = AudioFocusHelper.INSTANCE.createFocusRequest(this);

        // The player is a singleton, so setting the listener here replaces any listener set
        // earlier.
        player = AudioMediaPlayer.getInstance();
        player.setListener(new PlayerCallback() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onCompletion() {
                // Timer types 6 and 5 count chapter ends down. At the end of chapter A with type
                // 6, the type becomes 5 and chapter B loads. At the end of B, the type becomes 0
                // and nothing new loads. The posted isComplete event reaches
                // onEvent(RefreshTimerBean) below, which calls pause().
                if (ReaderPrefs.getInstance(getApplicationContext()).getTimerType() == 5) {
                    ReaderPrefs.getInstance(getApplicationContext()).setTimerType(0);
                    timerEvent.isComplete = true;
                    timerEvent.episode = 5;
                    EventBus.getDefault().post(timerEvent);
                } else if (ReaderPrefs.getInstance(getApplicationContext()).getTimerType() == 6) {
                    ReaderPrefs.getInstance(getApplicationContext()).setTimerType(5);
                    timerEvent.isComplete = true;
                    timerEvent.episode = 6;
                    EventBus.getDefault().post(timerEvent);
                    playNextChapter();
                } else {
                    playNextChapter();
                }
            }
        });
        Logger.debug("MediaPlayerService", "onCreate()");
        super.onCreate();
        // Registers the @Subscribe methods below. onDestroy() unregisters them.
        EventBus.getDefault().register(this);
        // The null check means the receiver is registered only once per instance. onDestroy() sets
        // the filter back to null and unregisters the receiver.
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_KNOWMEDIA_PRE);
            intentFilter.addAction(ACTION_KNOWMEDIA_PLAY);
            intentFilter.addAction(ACTION_KNOWMEDIA_NEXT);
            intentFilter.addAction(ACTION_KNOWMEDIA_CANCLE);
            // This literal is the value of AudioManager.ACTION_AUDIO_BECOMING_NOISY, which the
            // receiver checks for headphone unplugs.
            intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
            registerReceiver(receiver, intentFilter);
        }
        // If getting the telephony service or registering the listener throws, the error is logged
        // and playback runs without call handling.
        try {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                phoneListener = new CallStateListener();
                // 注册电话状态监听
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the notification and calls startForeground as soon as the service is created,
        // before any chapter is loaded.
        updateNotification();
    }

    @Override
    public void onDestroy() {
        Logger.debug("MediaPlayerService", "onDestroy()");
        if (intentFilter != null) {
            intentFilter = null;
        }
        // Stops the sleep-timer countdown so no further ticks run after destruction.
        handler.removeCallbacks(sleepTickRunnable);
        if (catalog != null)
            catalog = null;
        try {
            // Unregistering inside try keeps a failure here from skipping the rest of the cleanup.
            unregisterReceiver(receiver);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (telephonyManager != null) {
            if (phoneListener != null)
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releases the shared player and drops this reference. The receiver, focus and call
        // listeners all check player for null.
        if (player != null) {
            player.release();
            player = null;
        }
        stopSelf();
        // Both the Timer and its last task are cancelled so no progress events are posted after
        // destruction.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(AudioControllerEventBean event) {
        if (event != null) {
            if (event.isFromXmly) { // 如果是喜马拉雅，就不响应
                return;
            }
            if (event.event == AudioPlayActivity.PLAY_EVENT_ACTION) {
                // PLAY_EVENT_ACTION's effect depends on the player state.
                if (player.getState() == AudioMediaPlayer.PAUSE) {
                    play();
                } else if (player.getState() == AudioMediaPlayer.NONE) {
                    // In state NONE there is nothing prepared, so the current chapter's play info
                    // is fetched again.
                    loadCurrentChapter();
                } else if (player.getState() == AudioMediaPlayer.PREPARE || player.getState() == AudioMediaPlayer.PLAY) {
                    pause();
                }
            } else if (event.event == AudioPlayActivity.NEXT_EVENT_ACTION) {
                playNextChapter();
            } else if (event.event == AudioPlayActivity.PRE_EVENT_ACTION) {
                playPreviousChapter();
            } else if (event.event == AudioPlayActivity.CHANGE_CHAPYER_ACTION) {
                if (event.isFromXmly)
                    return;
                // CHANGE_CHAPYER_ACTION moves to a chapter given by id and book. Its play URL comes
                // from the chapter API, not from the event.
                mChapterId = event.chapterId;
                mBookId = event.bookId;
                loadCurrentChapter();

                // Posted at once with pay_type -1, before the API answers. loadCurrentChapter()
                // posts again with the real pay data when its response arrives.
                chapterEvent.chapterId = mChapterId;
                chapterEvent.pay_type = -1;
                EventBus.getDefault().post(chapterEvent);
                loadCover();
            } else if (event.event == AudioPlayActivity.INIT_EVENT_ACTION) {
                updateNotification();
                // INIT_EVENT_ACTION plays the URL carried by the event. If setCatalog() found the
                // same book and has not yet been answered, the first such event only reports the
                // current state. It also clears catalogPending, so playback continues undisturbed.
                // Every other case takes the event's chapter and URL. When either book id is empty,
                // the chapter id is left unchanged.
                if (!TextUtils.isEmpty(mBookId) && !TextUtils.isEmpty(event.bookId)) {
                    if (mBookId.equals(event.bookId)) {
                        if (sameBook) {
                            if (catalogPending) {
                                catalogPending = false;
                                statusEvent.mediaStatus = player.getState();
                                statusEvent.isFromXmly = false;
                                EventBus.getDefault().post(statusEvent);
                            } else {
                                mChapterId = event.chapterId;
                                currentUrl = event.url;
                                setDataSource(currentUrl);
                            }
                        } else {
                            mChapterId = event.chapterId;
                            currentUrl = event.url;
                            setDataSource(currentUrl);
                        }
                    } else {
                        mChapterId = event.chapterId;
                        currentUrl = event.url;
                        setDataSource(currentUrl);
                    }
                } else {
                    currentUrl = event.url;
                    setDataSource(currentUrl);
                }

                // Posted whichever INIT branch ran, with pay_type -1, followed by a cover reload
                // that rebuilds the notification.
                chapterEvent.chapterId = mChapterId;
                chapterEvent.pay_type = -1;
                EventBus.getDefault().post(chapterEvent);
                loadCover();
            } else if (event.event == AudioPlayActivity.STOP_EVENT_ACTION) {
                stop();
            } else if (event.event == AudioPlayActivity.SEEK_TO_ACTION) {
                seekTo(event.progress);
            } else if (event.event == AudioPlayActivity.SET_SPEED_ACTION) {
                // Goes through the handler so setSpeed() runs on the handler's thread rather than
                // on the thread that posted the event.
                handler.sendEmptyMessage(10000);
            } else if (event.event == AudioPlayActivity.FLOW_EVENT_ACTION) {
                // FLOW_EVENT_ACTION only records the chapter and URL without preparing them. The
                // exception is the first event after setCatalog() for the same book, which also
                // releases the player.
                if (sameBook) {
                    if (catalogPending) {
                        currentUrl = event.url;
                        // Releases the shared player and posts its resulting state along with the
                        // book and chapter.
                        release();
                        catalogPending = false;
                    } else {
                        mChapterId = event.chapterId;
                        currentUrl = event.url;
                    }
                } else {
                    mChapterId = event.chapterId;
                    currentUrl = event.url;
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A "setTimer" intent without a "minute" extra yields 0, which cancels any running sleep
        // timer.
        if (intent != null && StringUtils.isEqual(intent.getAction(), "setTimer")) {
            setSleepTimer(intent.getIntExtra("minute", 0));
        }
        Logger.debug("MediaPlayerService", "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    private void setSleepTimer(int intExtra) {
        // Minutes become seconds: 15 gives 900. The old countdown is removed first, so only one
        // tick chain runs at a time.
        sleepSeconds = intExtra * 60;
        handler.removeCallbacks(sleepTickRunnable);
        // Zero or negative minutes only cancel the timer. The notification is still refreshed
        // after 300 ms.
        if (intExtra > 0) {
            handler.postDelayed(sleepTickRunnable, 1_000);
        }
        handler.postDelayed(this::updateNotification, 300);
    }

    /**
     * Counts down only while the player state is not PAUSE. It reposts itself every second until
     * setSleepTimer() or onDestroy() removes it. At zero it posts a completed event, which this
     * service answers with pause(), and stops the service.
     */
    private void tickSleepTimer() {
        if (player.getState() != AudioMediaPlayer.PAUSE) {
            sleepSeconds--;
            if (sleepSeconds <= 0) {
                timerEvent.isComplete = true;
                stopSelf();
            } else {
                timerEvent.isComplete = false;
            }
            // The remaining seconds are converted to milliseconds for formatting: 899 seconds are
            // passed as 899000.
            timerEvent.currentSeconds = DateUtils.formatDuration(sleepSeconds * 1000);
            EventBus.getDefault().post(timerEvent);
        }
        handler.postDelayed(sleepTickRunnable, 1_000);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. Clients drive the service through events, broadcasts and start
        // intents.
        return null;
    }

    private void loadCurrentChapter() {
        // Requests play info for the static mBookId and mChapterId, with the chapter id sent as a
        // string and an empty second argument.
        AudioApi.getAudioChapterPlayInfo(getApplicationContext(), mBookId, "", mChapterId + "", new Callback() {
            @Override
            public void onSuccess(Object obj) {
                AudioChapterBean bean = (AudioChapterBean) obj;
                if (bean != null && bean.data != null) {
                    // pay_type -1 marks a chapter with a directly playable file_path, which is
                    // prepared and announced with the chapter event.
                    if (bean.data.pay_type == -1) {
                        currentUrl = bean.data.file_path;
                        setDataSource(currentUrl);
                        updateNotification();
                        chapterEvent.chapterId = mChapterId;
                        chapterEvent.pay_type = -1;
                        EventBus.getDefault().post(chapterEvent);
                    } else {
                        // 章节不可直接播放：停止并重置播放器，再发出章节信息
                        player.stop();
                        player.reset();
                        setDataSource(null);
                        // Every pay field from the response is copied into the reused
                        // chapterEvent, so subscribers see this chapter's values and not the
                        // previous one's.
                        chapterEvent.chapterId = mChapterId;
                        chapterEvent.pay_type = bean.data.pay_type;
                        chapterEvent.file_path = bean.data.file_path;
                        chapterEvent.balance = bean.data.balance;
                        chapterEvent.merchant_chapter_id = bean.data.merchant_chapter_id;
                        chapterEvent.price = bean.data.price;
                        chapterEvent.tips = bean.data.tips;
                        chapterEvent.id = bean.data.id;
                        chapterEvent.voucher_balance = bean.data.voucher_balance;
                        chapterEvent.payment = bean.data.payment;
                        EventBus.getDefault().post(chapterEvent);
                    }
                    // The player state is posted after either branch, so listeners learn whether
                    // anything was prepared.
                    statusEvent.mediaStatus = player.getState();
                    statusEvent.isFromXmly = false;
                    EventBus.getDefault().post(statusEvent);
                }
            }

            // A failed or erroring request posts nothing and leaves the player as it was.
            public void onFail(Object obj) {

            }

            @Override
            public void onError(Object obj) {

            }
        });
    }

    /**
     * Moves to the chapter after the current one. For ids [11, 12, 13] with current 12, it loads
     * 13. From 13, or with an unknown id, nothing happens, so playback ends after the last
     * chapter.
     */
    private void playNextChapter() {
        if (catalog != null && catalog.audio_chapter_dto_list != null) {
            for (int i = 0; i < catalog.audio_chapter_dto_list.size(); i++) {
                if (mChapterId == catalog.audio_chapter_dto_list.get(i).id) {
                    if (i + 1 < catalog.audio_chapter_dto_list.size()) {
                        mChapterId = catalog.audio_chapter_dto_list.get(i + 1).id;
                        loadCurrentChapter();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Downloads catalog.audio_book_dto.cover off the main thread. onPostExecute then runs on the
     * main thread to store the result and rebuild the notification.
     */
    public void loadCover() {
        if (catalog == null) {
            return;
        }
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    // A malformed URL, an I/O error or a non-200 response leaves bitmap null,
                    // which replaces any earlier cover with the app icon.
                    URL url = new URL(params[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    // The connect step and each read are limited, to 6 seconds.
                    connection.setConnectTimeout(6 * 1000);
                    connection.setReadTimeout(6 * 1000);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // try-with-resources closes the stream. decodeStream returns null for data
                        // it cannot decode.
                        try (InputStream in = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                cover = bitmap;
                updateNotification();
            }
        }.execute(catalog.audio_book_dto.cover);
    }

    /**
     * Rebuilds the whole notification from current state each time, and exceptions are only
     * logged. It is called after play, pause, chapter loads, cover loads and sleep-timer changes.
     */
    public void updateNotification() {
        try {
            NotificationCompat.Builder ncb;
            // We have to display notification using an channel since Android O (8.0).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ncb = NotificationHelper.createChannelBuilder(this, "channel_read_aloud");
            } else {
                ncb = new NotificationCompat.Builder(this);
                ncb.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            }
            ncb.setSmallIcon(getApplicationContext().getApplicationInfo().icon) //设置通知图标
                    .setContentTitle("书香阅读")
                    .setContentText("书香阅读通知栏")
                    .setOngoing(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            ncb.setGroup("cn.lannenia.novel notification");
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("book_id", mBookId);
            intent.putExtra("chapter_id", mChapterId);
            intent.putExtra("towhere", "AudioPlayActivity");
            // A unique action makes each content Intent differ under Intent.filterEquals, so every
            // call yields a PendingIntent with the current book and chapter extras.
            intent.setAction("" + System.currentTimeMillis());
            RemoteViews contentViews = new RemoteViews(getPackageName(), R.layout.notification_audio_player);

            // Shows the pause icon while the state is PLAY or PREPARE, and the play icon
            // otherwise, matching what the PLAY broadcast will do.
            contentViews.setImageViewResource(R.id.layout_2, player.getState() == AudioMediaPlayer.PLAY || player.getState() == AudioMediaPlayer.PREPARE ? R.drawable.notify_audio_pause : R.drawable.notify_audio_play);
            if (catalog != null) {
                contentViews.setTextViewText(R.id.tv_chapter, catalog.audio_book_dto.name);
            }
            contentViews.setImageViewResource(R.id.iv_next, R.drawable.notify_audio_next);
            // All three broadcasts use request code 0, but their actions differ, so they remain
            // separate PendingIntents.
            contentViews.setOnClickPendingIntent(R.id.iv_next, PendingIntent.getBroadcast(this, 0, new Intent(ACTION_KNOWMEDIA_NEXT), PendingIntent.FLAG_UPDATE_CURRENT));
            contentViews.setImageViewResource(R.id.iv_pre, R.drawable.notify_audio_prev);
            contentViews.setOnClickPendingIntent(R.id.iv_pre, PendingIntent.getBroadcast(this, 0, new Intent(ACTION_KNOWMEDIA_PRE), PendingIntent.FLAG_UPDATE_CURRENT));
            contentViews.setOnClickPendingIntent(R.id.layout_2, PendingIntent.getBroadcast(this, 0, new Intent(ACTION_KNOWMEDIA_PLAY), PendingIntent.FLAG_UPDATE_CURRENT));
            if (cover != null) {
                contentViews.setImageViewBitmap(R.id.iv_chapter, cover);
            } else {
                contentViews.setImageViewResource(R.id.iv_chapter, getApplicationContext().getApplicationInfo().icon);
            }
            PendingIntent pendingintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ncb.setContent(contentViews);
            ncb.setCustomContentView(contentViews);
            ncb.setContentIntent(pendingintent);
            // On API levels 21 and 22 this branch is empty, so the notification is built but never
            // shown. Elsewhere, startForeground with the same id replaces the earlier
            // notification.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            } else {
                startForeground(PLAY_AUDIO_ID, ncb.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens unless audio focus is granted. PLAY returns early, so start() is not
     * repeated.
     */
    public void play() {
        if (requestAudioFocus()) {
            try {
                if (player.getState() == AudioMediaPlayer.PLAY) {
                    return;
                }
                player.start();
                // The status event carries the book, cover and chapter along with the new state.
                statusEvent.mediaStatus = player.getState();
                statusEvent.bookId = mBookId;
                statusEvent.cover = catalog.audio_book_dto.cover;
                statusEvent.chapterId = mChapterId;
                statusEvent.isFromXmly = false;
                EventBus.getDefault().post(statusEvent);
                updateNotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        try {
            // Acts only on an active player. The cover reload also refreshes the notification, and
            // the progress timer is stopped so no progress events follow. No status event is
            // posted here.
            if (player != null && player.isActive()) {
                player.stop();
                loadCover();
                if (progressTimer != null) {
                    progressTimer.cancel();
                    progressTimer = null;
                }
                if (progressTask != null) {
                    progressTask.cancel();
                    progressTask = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sameBook is true only when both book ids are non-empty and equal. In that case mChapterId is
     * kept. In every other case it takes chapterId. catalogPending is always set, and the next
     * INIT_EVENT_ACTION or FLOW_EVENT_ACTION event consumes it.
     */
    public static void setCatalog(AudioCatalogBean.AudioCatalogBeans catalog, int chapterId) {
        if (catalog != null && catalog.audio_book_dto != null) {
            if (!TextUtils.isEmpty(catalog.audio_book_dto.id) && !TextUtils.isEmpty(mBookId)) {
                if (mBookId.equals(catalog.audio_book_dto.id)) {
                    sameBook = true;
                } else {
                    sameBook = false;
                    mChapterId = chapterId;
                }
            } else {
                sameBook = false;
                mChapterId = chapterId;
            }
        } else {
            sameBook = false;
            mChapterId = chapterId;
        }
        MediaPlayerService.catalog = catalog;
        // mBookId always follows the new catalog, or becomes null when there is no catalog or no
        // book.
        MediaPlayerService.mBookId = catalog != null && catalog.audio_book_dto != null ? catalog.audio_book_dto.id : null;
        catalogPending = true;
    }

    public void release() {
        Log.i("MediaPlayerService", "mediaplayer release");
        try {
            if (player != null) {
                player.release();
                // The state is read after release and posted before the reference is dropped.
                statusEvent.mediaStatus = player.getState();
                statusEvent.bookId = mBookId;
                statusEvent.cover = catalog.audio_book_dto.cover;
                statusEvent.chapterId = mChapterId;
                statusEvent.isFromXmly = false;
                EventBus.getDefault().post(statusEvent);
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDataSource(String dataSource) {
        Log.i("MediaPlayerService", "mediaplayer setDataSource");
        if (requestAudioFocus()) {
            try {
                // The source string passes through doTheSecrypt before prepare receives it. After
                // preparing, the state is posted and a progress task is scheduled.
                player.prepare(EcalendarLib.getInstance().doTheSecrypt(dataSource, 8));
                statusEvent.mediaStatus = player.getState();
                statusEvent.bookId = mBookId;
                statusEvent.cover = catalog.audio_book_dto.cover;
                statusEvent.chapterId = mChapterId;
                statusEvent.isFromXmly = false;
                EventBus.getDefault().post(statusEvent);
                startProgressTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        Log.i("MediaPlayerService", "mediaplayer pause");
        try {
            // No focus request is needed to pause. The state is posted and the notification icon
            // switches to play.
            player.pause();
            statusEvent.mediaStatus = player.getState();
            statusEvent.bookId = mBookId;
            statusEvent.cover = catalog.audio_book_dto.cover;
            statusEvent.chapterId = mChapterId;
            statusEvent.isFromXmly = false;
            EventBus.getDefault().post(statusEvent);
            updateNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the handler's message 10000, after the stored speed has been read and 0
     * replaced.
     */
    void setSpeed(float speed) {
        Log.i("MediaPlayerService", "mediaplayer setSpeed");
        player.setSpeed(speed);
    }

    public void seekTo(int progress) {
        Log.i("MediaPlayerService", "mediaplayer seekToPos");
        // progress is passed to the player unchanged from the event.
        player.seekTo(progress);
    }

    @Subscribe
    public void onEvent(RefreshTimerBean event) {
        if (event != null) {
            if (event.isComplete) {
                pause();
            }
        }
    }

    /**
     * A call pauses the player directly, without a status event. It only marks interruptedByCall
     * when the state was not PAUSE. When the call ends, play() runs only if that mark is set and
     * the state is PAUSE, so audio the user had paused stays paused.
     */
    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (player == null) {
                return;
            }
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // Both conditions are required: the pause must have come from a call, and the
                    // player must still be in PAUSE.
                    if (interruptedByCall && player.getState() == AudioMediaPlayer.PAUSE) {
                        interruptedByCall = false;
                        play();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    if (player.getState() != AudioMediaPlayer.PAUSE) {
                        interruptedByCall = true;
                        // The service's pause() is bypassed, so no status event is posted and the
                        // notification is not refreshed.
                        player.pause();
                    }
                    break;
            }
        }
    }
}
