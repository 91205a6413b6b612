/*
 * Runs the audiobook player screen. It loads the book's catalog, fetches play info for the current
 * chapter, and then either hands a free chapter to MediaPlayerService or opens a payment dialog
 * for a paid chapter or book. The path is loadCatalog, then loadChapter, startPlayback,
 * handleChapterAccess and playChapter; the last starts the service, passes it the catalog and
 * sends an INIT command half a second later. Commands to the service go over EventBus in one
 * reused AudioControllerEventBean. Progress, status and chapter events come back into fields and
 * are drawn by a main-thread Handler from numbered messages. The shared fields catalog, chapterId,
 * chapterBean and payDialog are read and rewritten by every callback, so each step reads whatever
 * the last one stored.
 */
package cn.lannenia.novel.module.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.AudioApi;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.api.NetworkClient;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.ChannelUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.LoadingDialog;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.widget.status.StatusLayoutManager;
import cn.lannenia.novel.module.audio.media.AudioMediaPlayer;
import cn.lannenia.novel.module.audio.media.MediaPlayerService;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.LoginChecker;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.reader.ReaderShareDialog;
import cn.lannenia.novel.module.setting.ui.BalanceWithdrawActivity;
import cn.lannenia.novel.module.video.RewardVideoActivity;
import cn.lannenia.novel.netunit.bean.AudioBookChapterBean;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;
import cn.lannenia.novel.netunit.bean.AudioChapterBean;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;
import cn.lannenia.novel.netunit.eventbean.AudioControllerEventBean;
import cn.lannenia.novel.netunit.eventbean.AudioProgressEventBean;
import cn.lannenia.novel.netunit.eventbean.MediaStatusChangedEvent;
import cn.lannenia.novel.netunit.eventbean.RefreshAudioChapyerEventBean;
import cn.lannenia.novel.netunit.eventbean.RefreshHistoryBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.netunit.eventbean.RefreshTimerBean;

import com.google.gson.JsonObject;
import com.lannenia.baselib.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The activity is its own click listener; onClick switches on the clicked view's id, and each
 * control's listener is set in initViews.
 */
public class AudioPlayActivity extends EFragmentActivity implements View.OnClickListener {
    /**
     * Codes written into controllerEvent.event before it is posted for the player. This class
     * sends PLAY, NEXT, PRE, INIT, SEEK_TO, SET_SPEED and CHANGE_CHAPYER.
     */
    public static final int CHANGE_CHAPYER_ACTION = 8;
    public static final int FLOW_EVENT_ACTION = 7;
    public static final int INIT_EVENT_ACTION = 3;
    public static final int NEXT_EVENT_ACTION = 1;
    public static final int PLAY_EVENT_ACTION = 0;
    public static final int PRE_EVENT_ACTION = 2;
    public static final int SEEK_TO_ACTION = 4;
    public static final int SET_SPEED_ACTION = 5;
    public static final int STOP_EVENT_ACTION = 6;
    /**
     * activity is used for dialogs and for starting other screens. context holds the application
     * context and serves prefs, API calls and toasts, so it stays valid after this screen
     * finishes.
     */
    private Activity activity;
    private String bookId;
    /**
     * Play info from the last loadChapter. data.pay_type -1 marks a free chapter, 0 a chapter sold
     * alone and 1 a chapter sold with the whole book. The play button and the directory dialog
     * test this field to decide whether to send a command or fetch the chapter again.
     */
    private AudioChapterBean chapterBean;
    /**
     * Newest chapter event, stored by its subscriber and read later by the Handler on message
     * 1003. Until the first event arrives it is null, and 1003 then does nothing.
     */
    private RefreshAudioChapyerEventBean chapterEvent;
    private CustomETImageView coverImage;
    /**
     * Set by loadCatalog on success and null before. audio_book_dto carries cover, name, shelf
     * flag, pay type and free sections. audio_chapter_dto_list is the ordered chapter list, whose
     * first and last ids decide the prev and next button states.
     */
    AudioCatalogBean.AudioCatalogBeans catalog;
    private TextView chapterCountText;
    private LoadingDialog dialog;
    private Context context;
    /**
     * Server id of the current chapter. A value of 0 means none was given, and loadCatalog or
     * refreshChapterButtons then replaces it with the first listed chapter's id.
     */
    private int chapterId;
    private TextView chapterText;
    private ImageView nextButton;
    private ObjectAnimator rotateAnimator;
    private ImageView playButton;
    private ImageView prevButton;
    private TextView sourceText;
    private ImageView speedIcon;
    private TextView timerText;
    private TextView titleText;
    /**
     * File path of the last free chapter, set in handleChapterAccess and sent with INIT and PLAY
     * commands. It stays null until a free chapter has been loaded.
     */
    private String audioUrl;
    private LinearLayout timerLayout;
    private LinearLayout catalogLayout;
    private LinearLayout speedLayout;
    private RelativeLayout coverContainer;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private CustomETImageView backButton;
    private CustomETImageView shareButton;
    private CustomETImageView bgCover;
    private RelativeLayout rootLayout;
    private LinearLayout shelfLayout;
    private TextView shelfText;
    private ImageView shelfIcon;
    private SeekBar progressBar;
    private RelativeLayout titleBar;
    private StatusLayoutManager stateView;
    /**
     * An index 0–3 into the four speed icons, not a multiplier. The default 1 pairs with the
     * audio_speed_10 icon and is replaced from ReaderPrefs in onCreate before any icon is chosen.
     */
    private int speed = 1;
    /**
     * 1 when the book is on the shelf, taken from the catalog or set by a successful addToShelf.
     * Any other value makes the close button ask whether to add the book before leaving.
     */
    private int inShelf = 0;
    /**
     * One instance is reused for every command. Each send sets only some fields, and the rest keep
     * what the previous send left: a NEXT or PRE command carries the last url, bookId and
     * chapterId unchanged.
     */
    private AudioControllerEventBean controllerEvent = new AudioControllerEventBean();
    /**
     * progressEvent and statusEvent hold the newest events from the subscribers. The Handler reads
     * them when a message is handled, not when it was sent, so it always draws the latest values.
     */
    private AudioProgressEventBean progressEvent = new AudioProgressEventBean();
    private MediaStatusChangedEvent statusEvent = new MediaStatusChangedEvent();
    /**
     * Sent with most commands and compared with incoming status events; only a status event whose
     * isFromXmly equals this value redraws the play button.
     */
    private boolean fromXmly = false;
    /**
     * At most one payment dialog is referenced. Each new dialog first dismisses a predecessor that
     * is still showing, and onDestroy dismisses the current one so its window does not outlive the
     * activity.
     */
    private PaymentDialog payDialog = null;
    /**
     * The no-argument Handler constructor runs during construction on the main thread, so the
     * Handler binds to the main looper. EventBus subscribers with the default threading run on the
     * posting thread, so they pass work here to touch views: 1001 draws progress, 1002 play status
     * and 1003 a chapter change.
     */
    Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Seeking is turned back on here after LOADING or resetProgressUi turned it
                    // off. Positions are milliseconds narrowed to int, so the bar's max equals the
                    // duration: a 125000 ms chapter gives max 125000 and the label 02:05.
                    AudioPlayActivity.this.progressBar.setEnabled(true);
                    AudioPlayActivity.this.progressBar.setMax((int) AudioPlayActivity.this.progressEvent.duration);
                    AudioPlayActivity.this.progressBar.setProgress((int) AudioPlayActivity.this.progressEvent.currentPosition);
                    // The secondary bar shows the buffered position, in the same milliseconds as
                    // the main progress.
                    AudioPlayActivity.this.progressBar.setSecondaryProgress((int) AudioPlayActivity.this.progressEvent.cachePosition);
                    AudioPlayActivity.this.totalTimeText.setText(AudioPlayActivity.formatTime(AudioPlayActivity.this.progressEvent.duration));
                    AudioPlayActivity.this.currentTimeText.setText(AudioPlayActivity.formatTime(AudioPlayActivity.this.progressEvent.currentPosition));
                    break;
                case 1002:
                    // NONE and PAUSE get the same treatment: play-button icon chosen by network
                    // state, and the cover rotation paused. PREPARE and PLAY show the wait icon
                    // and resume the rotation. LOADING also clears the times and progress and
                    // disables seeking. Any other value changes nothing.
                    if (AudioPlayActivity.this.statusEvent.mediaStatus == AudioMediaPlayer.NONE) {
                        if (NetworkClient.isNetworkAvailable(AudioPlayActivity.this.context)) {
                            AudioPlayActivity.this.playButton.setImageResource(R.mipmap.book_icon_playing);
                        } else {
                            AudioPlayActivity.this.playButton.setImageResource(R.mipmap.book_icon_pause);
                        }
                        AudioPlayActivity.this.rotateAnimator.pause();
                    } else if (AudioPlayActivity.this.statusEvent.mediaStatus == AudioMediaPlayer.PREPARE) {
                        AudioPlayActivity.this.playButton.setImageResource(R.mipmap.book_icon_wait);
                        AudioPlayActivity.this.rotateAnimator.resume();
                    } else if (AudioPlayActivity.this.statusEvent.mediaStatus == AudioMediaPlayer.PLAY) {
                        AudioPlayActivity.this.playButton.setImageResource(R.mipmap.book_icon_wait);
                        AudioPlayActivity.this.rotateAnimator.resume();
                    } else if (AudioPlayActivity.this.statusEvent.mediaStatus == AudioMediaPlayer.PAUSE) {
                        if (NetworkClient.isNetworkAvailable(AudioPlayActivity.this.context)) {
                            AudioPlayActivity.this.playButton.setImageResource(R.mipmap.book_icon_playing);
                        } else {
                            AudioPlayActivity.this.playButton.setImageResource(R.mipmap.book_icon_pause);
                        }
                        AudioPlayActivity.this.rotateAnimator.pause();
                    } else if (AudioPlayActivity.this.statusEvent.mediaStatus == AudioMediaPlayer.LOADING) {
                        AudioPlayActivity.this.playButton.setImageResource(R.mipmap.book_icon_playing);
                        AudioPlayActivity.this.totalTimeText.setText("00:00");
                        AudioPlayActivity.this.currentTimeText.setText("00:00");
                        AudioPlayActivity.this.progressBar.setProgress(0);
                        AudioPlayActivity.this.progressBar.setSecondaryProgress(0);
                        AudioPlayActivity.this.progressBar.setEnabled(false);
                        AudioPlayActivity.this.rotateAnimator.pause();
                    }
                    break;
                case 1003:
                    // A chapter change from the service updates chapterId first, because
                    // refreshChapterButtons and the purchase callbacks read that field. pay_type
                    // -1 closes a payment dialog left from a paid chapter and refreshes the chapter
                    // name and prev/next buttons. A payable chapter
                    // also clears progress and opens a payment dialog: 1 buys the whole book, 0
                    // buys the chapter.
                    if (AudioPlayActivity.this.chapterEvent != null) {
                        AudioPlayActivity.this.chapterId = AudioPlayActivity.this.chapterEvent.chapterId;
                        if (AudioPlayActivity.this.chapterEvent.pay_type != -1) {
                            AudioPlayActivity.this.resetProgressUi();
                            AudioPlayActivity.this.refreshChapterButtons();
                            if (AudioPlayActivity.this.chapterEvent.pay_type == 1) {
                                // The book dialog opens only when the event lists payment methods.
                                // With a null or empty list nothing is shown, even though the
                                // progress display has already been cleared above.
                                if (AudioPlayActivity.this.chapterEvent.payment != null && AudioPlayActivity.this.chapterEvent.payment.size() != 0) {
                                    if (AudioPlayActivity.this.payDialog != null && AudioPlayActivity.this.payDialog.isShowing()) {
                                        AudioPlayActivity.this.payDialog.dismiss();
                                        AudioPlayActivity.this.payDialog = null;
                                    }
                                    // Argument 1 marks the whole-book dialog and matches the
                                    // buy_book purchase made in payWithType. Price and both
                                    // balances come from the event.
                                    AudioPlayActivity.this.payDialog = new PaymentDialog(AudioPlayActivity.this.activity, AudioPlayActivity.this.chapterEvent.price, 1, AudioPlayActivity.this.chapterEvent.balance, AudioPlayActivity.this.chapterEvent.voucher_balance, AudioPlayActivity.this.bookId, AudioPlayActivity.this.chapterEvent.payment) {
                                        @Override
                                        public void payWithType(String payType) {
                                            // The book is bought by its own id. The result arrives
                                            // asynchronously in purchase, so the dialog closes
                                            // below before that result is known.
                                            AudioPlayActivity.this.purchase("" + AudioPlayActivity.this.bookId, "buy_book", payType);
                                            if ("COIN".equals(payType)) {
                                                try {
                                                    JSONObject jo = new JSONObject();
                                                    jo.put("audio_id", AudioPlayActivity.this.bookId);
                                                    jo.put("chapter_id", AudioPlayActivity.this.chapterId);
                                                    StatisticTracker.trackClick("70015", "-1005", "", jo.toString());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                try {
                                                    JSONObject jo = new JSONObject();
                                                    jo.put("audio_id", AudioPlayActivity.this.bookId);
                                                    jo.put("chapter_id", AudioPlayActivity.this.chapterId);
                                                    StatisticTracker.trackClick("70015", "-1100", "", jo.toString());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            dismiss();
                                            // After every book purchase attempt a second click is
                                            // logged with empty extras, whichever pay type was
                                            // chosen.
                                            StatisticTracker.trackClick("70015", "-1005", "", "");
                                        }

                                        @Override
                                        public void recharge() {
                                            // A stored default pay method of "native" opens the
                                            // in-app balance screen. Any other value, including
                                            // none, opens the recharge web page with the login
                                            // token added and the channel and package appended as
                                            // query text. The dialog closes either way.
                                            if (UserInfoPrefs.getInstance(AudioPlayActivity.this.context).getDefaultPayMethod() != null && "native".equals(UserInfoPrefs.getInstance(AudioPlayActivity.this.context).getDefaultPayMethod())) {
                                                BalanceWithdrawActivity.start(AudioPlayActivity.this.activity, "reader_audio", AudioPlayActivity.this.bookId);
                                            } else {
                                                WebViewActivity.openUrl(AudioPlayActivity.this.activity, ApiClient.appendToken(AudioPlayActivity.this.context, "https://static.reader.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(AudioPlayActivity.this.context) + "&wlnovel_pkg=cn.lannenia.novel");
                                            }
                                            dismiss();
                                        }
                                    };
                                    AudioPlayActivity.this.payDialog.show();
                                }
                            } else if (AudioPlayActivity.this.chapterEvent.pay_type == 0) {
                                if (AudioPlayActivity.this.payDialog != null && AudioPlayActivity.this.payDialog.isShowing()) {
                                    AudioPlayActivity.this.payDialog.dismiss();
                                    AudioPlayActivity.this.payDialog = null;
                                }
                                // Argument 0 marks the single-chapter dialog. Unlike the book case
                                // above, this branch opens it even when the payment list is null
                                // or empty.
                                AudioPlayActivity.this.payDialog = new PaymentDialog(AudioPlayActivity.this.activity, AudioPlayActivity.this.chapterEvent.price, 0, AudioPlayActivity.this.chapterEvent.balance, AudioPlayActivity.this.chapterEvent.voucher_balance, AudioPlayActivity.this.bookId, AudioPlayActivity.this.chapterEvent.payment) {
                                    @Override
                                    public void payWithType(String payType) {
                                        // Buys only the current chapter, sending chapterId as a
                                        // string. The dialog closes before the click is logged by
                                        // pay type.
                                        AudioPlayActivity.this.purchase("" + AudioPlayActivity.this.chapterId, "buy_chapter", payType);
                                        dismiss();
                                        if ("COIN".equals(payType)) {
                                            try {
                                                JSONObject jo = new JSONObject();
                                                jo.put("audio_id", AudioPlayActivity.this.bookId);
                                                jo.put("chapter_id", AudioPlayActivity.this.chapterId);
                                                StatisticTracker.trackClick("70015", "-1005", "", jo.toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                JSONObject jo = new JSONObject();
                                                jo.put("audio_id", AudioPlayActivity.this.bookId);
                                                jo.put("chapter_id", AudioPlayActivity.this.chapterId);
                                                StatisticTracker.trackClick("70015", "-1100", "", jo.toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void recharge() {
                                        // Same recharge routing as the book dialog: the native
                                        // balance screen when that is the stored default,
                                        // otherwise the web recharge page, then dismiss.
                                        if (UserInfoPrefs.getInstance(AudioPlayActivity.this.context).getDefaultPayMethod() != null && "native".equals(UserInfoPrefs.getInstance(AudioPlayActivity.this.context).getDefaultPayMethod())) {
                                            BalanceWithdrawActivity.start(AudioPlayActivity.this.activity, "reader_audio", AudioPlayActivity.this.bookId);
                                        } else {
                                            WebViewActivity.openUrl(AudioPlayActivity.this.activity, ApiClient.appendToken(AudioPlayActivity.this.context, "https://static.reader.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(AudioPlayActivity.this.context) + "&wlnovel_pkg=cn.lannenia.novel");
                                        }
                                        dismiss();
                                    }
                                };
                                if (AudioPlayActivity.this.payDialog.isShowing()) {
                                    AudioPlayActivity.this.payDialog.dismiss();
                                } else {
                                    AudioPlayActivity.this.payDialog.show();
                                }
                                try {
                                    JSONObject jo = new JSONObject();
                                    // This view event takes the audio id from the event's own id
                                    // field rather than from bookId.
                                    jo.put("audio_id", AudioPlayActivity.this.chapterEvent.id);
                                    jo.put("chapter_id", AudioPlayActivity.this.chapterEvent.chapterId);
                                    StatisticTracker.trackView("70015", "-1004", "", jo.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A free chapter closes a payment dialog that is still showing but
                            // keeps the reference. The paid branches above null it before
                            // replacing it.
                            if (AudioPlayActivity.this.payDialog != null && AudioPlayActivity.this.payDialog.isShowing()) {
                                AudioPlayActivity.this.payDialog.dismiss();
                            }
                            AudioPlayActivity.this.refreshChapterButtons();
                        }
                    }
                    break;
            }
        }
    };

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the views exist. The progress, status and chapter
        // subscribers only post Handler messages, which run on the main thread after onCreate
        // returns, by which time initViews has filled the fields.
        EventBus.getDefault().register(this);
        this.activity = this;
        this.context = getApplicationContext();
        // The speed index must be read before initViews, which chooses the speed icon from it.
        this.speed = ReaderPrefs.getInstance(this.context).getSpeed();
        this.bookId = getIntent().getStringExtra("book_id");
        // A missing chapter_id extra gives 0, which loadCatalog later replaces with the first
        // chapter.
        this.chapterId = getIntent().getIntExtra("chapter_id", 0);
        setContentView(R.layout.activity_audio_play);
        this.dialog = new LoadingDialog(this.activity, true);
        StatusBarUtils.setStatusBarMode(this.activity, 0);
        // initViews must run before loadCatalog, whose callbacks write into the views and the
        // status layout built there.
        initViews();
        loadCatalog();
    }

    private void initStateView() {
        // Wraps the root layout so that a failed catalog load can swap in a retry layout. That
        // layout's close button goes back, and its retry button requests the catalog again.
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(this.rootLayout);
        builder.setRetryListener(v -> {
            if (v.getId() == R.id.btn_iv_close) {
                AudioPlayActivity.this.onBackPressed();
            } else if (v.getId() == R.id.btn_retry) {
                AudioPlayActivity.this.loadCatalog();
            }
        });
        this.stateView = builder.build();
    }

    private void initViews() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.root);
        this.titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        ((RelativeLayout.LayoutParams) this.titleBar.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(this.context);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.shelf_icon_container);
        this.timerText = (TextView) findViewById(R.id.timer_icon);
        this.backButton = (CustomETImageView) findViewById(R.id.iv_close);
        this.chapterCountText = (TextView) findViewById(R.id.audio_book_catalog_num);
        this.shelfText = (TextView) findViewById(R.id.shelf_icon);
        this.backButton.setOnClickListener(this);
        this.shareButton = (CustomETImageView) findViewById(R.id.iv_share);
        this.shareButton.setOnClickListener(this);
        this.bgCover = (CustomETImageView) findViewById(R.id.iv_cover_bg);
        this.coverImage = (CustomETImageView) findViewById(R.id.iv_cover);
        this.coverImage.setShape(ETImageView.ImageShape.CIRCLE);
        this.coverContainer = (RelativeLayout) findViewById(R.id.album_cover);
        this.coverImage.setOnClickListener(this);
        // One full turn every 20 s at constant speed, looping forever. The animator starts at
        // once, and the status handler pauses/resumes it.
        this.rotateAnimator = ObjectAnimator.ofFloat(this.coverContainer, "rotation", 0.0f, 360.0f);
        this.rotateAnimator.setDuration(20000L);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        this.rotateAnimator.setInterpolator(linearInterpolator);
        this.rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.rotateAnimator.start();
        this.titleText = (TextView) findViewById(R.id.tv_audio_name);
        this.chapterText = (TextView) findViewById(R.id.tv_audio_book_name);
        this.sourceText = (TextView) findViewById(R.id.audio_source);
        this.progressBar = (SeekBar) findViewById(R.id.seekBar);
        this.progressBar.setProgress(0);
        this.shelfLayout = (LinearLayout) findViewById(R.id.shelf_icon_layout);
        this.shelfLayout.setOnClickListener(this);
        this.shelfIcon = (ImageView) findViewById(R.id.shelf_icon_img);
        this.catalogLayout = (LinearLayout) findViewById(R.id.catalog_layout);
        this.catalogLayout.setOnClickListener(this);
        this.speedIcon = (ImageView) findViewById(R.id.audio_speed_image);
        this.speedLayout = (LinearLayout) findViewById(R.id.audio_speed_layout);
        // Only indexes 0–3 have icons; any other stored value leaves the layout's default icon in
        // place.
        if (this.speed == 0) {
            this.speedIcon.setImageResource(R.mipmap.audio_speed_05);
        } else if (this.speed == 1) {
            this.speedIcon.setImageResource(R.mipmap.audio_speed_10);
        } else if (this.speed == 2) {
            this.speedIcon.setImageResource(R.mipmap.audio_speed_15);
        } else if (this.speed == 3) {
            this.speedIcon.setImageResource(R.mipmap.audio_speed_20);
        }
        this.speedLayout.setOnClickListener(this);
        this.timerLayout = (LinearLayout) findViewById(R.id.timing_layout);
        this.timerLayout.setOnClickListener(this);
        this.currentTimeText = (TextView) findViewById(R.id.audio_current_time);
        this.currentTimeText.setText("00:00");
        this.totalTimeText = (TextView) findViewById(R.id.audio_total_time);
        this.totalTimeText.setText("00:00");
        this.prevButton = (ImageView) findViewById(R.id.previous_img);
        this.prevButton.setOnClickListener(this);
        this.playButton = (ImageView) findViewById(R.id.tool_pause);
        this.playButton.setOnClickListener(this);
        this.nextButton = (ImageView) findViewById(R.id.next_img);
        this.nextButton.setOnClickListener(this);
        initStateView();
        // The first play icon depends only on network availability; once status messages arrive,
        // the Handler takes over.
        if (NetworkClient.isNetworkAvailable(this.context)) {
            this.playButton.setImageResource(R.mipmap.book_icon_playing);
        } else {
            this.playButton.setImageResource(R.mipmap.book_icon_pause);
        }
        // Only lifting the thumb sends a seek. Dragging sends nothing, and progress set from code
        // through setProgress never triggers one.
        this.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioPlayActivity.this.controllerEvent.event = SEEK_TO_ACTION;
                // The progress goes back in the units progressEvent delivered (the SeekBar max was
                // set from duration).
                AudioPlayActivity.this.controllerEvent.progress = seekBar.getProgress();
                AudioPlayActivity.this.controllerEvent.isFromXmly = AudioPlayActivity.this.fromXmly;
                EventBus.getDefault().post(AudioPlayActivity.this.controllerEvent);
            }
        });
    }

    private void startPlayerService() {
        // On Android 8.0 and later a background start must use startForegroundService, after which
        // the service is required to call startForeground shortly; earlier versions use a plain
        // startService.
        Intent service = new Intent(this.activity, (Class<?>) MediaPlayerService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        if (this.payDialog != null) {
            this.payDialog.dismiss();
        }
        // Resets the saved sleep-timer choice to 0, so the next SleepTimerDialog is created with
        // type 0. No intent is sent to the service here.
        ReaderPrefs.getInstance(this.context).setTimerType(0);
        // RefreshHistoryBean goes to other subscribers so that listening-history views refresh
        // after this screen closes.
        EventBus.getDefault().post(new RefreshHistoryBean());
        super.onDestroy();
        // Unregistering stops new events from reaching a destroyed screen. Cancelling the
        // endlessly repeating rotation stops it from running on after the view is gone.
        EventBus.getDefault().unregister(this);
        this.rotateAnimator.cancel();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // These events are logged on every resume, including the return from recharge, balance or
        // reward-video screens.
        StatisticTracker.trackPageView("70015", "-1", "", "");
        try {
            JSONObject jo = new JSONObject();
            jo.put("audio_id", this.bookId);
            StatisticTracker.trackView("70015", "-1002", "", jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatisticTracker.trackView("70015", "-1009", "", "");
        StatisticTracker.trackView("70015", "-1003", "", "");
    }

    /**
     * Sets isLock on each catalog chapter from the book's comma-separated free_sections list of
     * section numbers, just before the directory dialog shows the chapters.
     */
    private void checkLocateTime() {
        try {
            // A null catalog, book or free_sections, or a free book with pay_type -1, returns
            // early and leaves every isLock flag as it was.
            if (this.catalog == null || this.catalog.audio_book_dto == null || this.catalog.audio_book_dto.free_sections == null || this.catalog.audio_book_dto.pay_type == -1) {
                return;
            }
            if (!TextUtils.isEmpty(this.catalog.audio_book_dto.free_sections)) {
                String[] sections = this.catalog.audio_book_dto.free_sections.split(",");
                // A chapter ends unlocked only if some entry matches its section; each
                // non-matching entry before a match sets it locked, and a match breaks out. With
                // "1,2", section 2 is locked by entry 1 and then unlocked by entry 2, while
                // section 5 stays locked.
                for (int i = 0; i < this.catalog.audio_chapter_dto_list.size(); i++) {
                    for (int j = 0; j < sections.length; j++) {
                        // parseInt needs plain integers, so an entry such as " 2" or an empty
                        // entry throws. The catch below then ends the whole pass, and chapters not
                        // yet reached keep their old flags.
                        if (Integer.parseInt(sections[j]) == this.catalog.audio_chapter_dto_list.get(i).section) {
                            this.catalog.audio_chapter_dto_list.get(i).isLock = false;
                            break;
                        }
                        this.catalog.audio_chapter_dto_list.get(i).isLock = true;
                    }
                }
                return;
            }
            // An empty free_sections string locks every chapter.
            for (int i = 0; i < this.catalog.audio_chapter_dto_list.size(); i++) {
                this.catalog.audio_chapter_dto_list.get(i).isLock = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_speed_layout:
                // The dialog receives the current speed index so it can mark the current choice.
                SpeedSelectDialog dialogSpeed = new SpeedSelectDialog(this.activity, true, this.speed) {
                    @Override
                    public void onSpeedSelected(int position) {
                        // Positions 0–3 map to the four speed icons and are persisted, so onCreate
                        // restores the same index next time.
                        if (position == 0) {
                            AudioPlayActivity.this.speed = 0;
                            AudioPlayActivity.this.speedIcon.setImageResource(R.mipmap.audio_speed_05);
                        } else if (position == 1) {
                            AudioPlayActivity.this.speed = 1;
                            AudioPlayActivity.this.speedIcon.setImageResource(R.mipmap.audio_speed_10);
                        } else if (position == 2) {
                            AudioPlayActivity.this.speed = 2;
                            AudioPlayActivity.this.speedIcon.setImageResource(R.mipmap.audio_speed_15);
                        } else if (position == 3) {
                            AudioPlayActivity.this.speed = 3;
                            AudioPlayActivity.this.speedIcon.setImageResource(R.mipmap.audio_speed_20);
                        }
                        ReaderPrefs.getInstance(AudioPlayActivity.this.context).setSpeed(AudioPlayActivity.this.speed);
                        AudioPlayActivity.this.controllerEvent.event = SET_SPEED_ACTION;
                        AudioPlayActivity.this.controllerEvent.isFromXmly = AudioPlayActivity.this.fromXmly;
                        AudioPlayActivity.this.controllerEvent.speed = AudioPlayActivity.this.speed;
                        EventBus.getDefault().post(AudioPlayActivity.this.controllerEvent);
                        dismiss();
                    }
                };
                dialogSpeed.show();
                StatisticTracker.trackClick("70015", "-1003", "", "");
                break;
            case R.id.catalog_layout:
                // The directory opens once a catalog has either part. Lock flags are recomputed
                // only when both the book and the chapter list are present, right before the
                // dialog reads them.
                if (this.catalog != null && (this.catalog.audio_book_dto != null || this.catalog.audio_chapter_dto_list != null)) {
                    if (this.catalog.audio_book_dto != null && this.catalog.audio_chapter_dto_list != null) {
                        checkLocateTime();
                    }
                    // The dialog gets the chapter list and the current chapterId to highlight.
                    AudioDirectoryDialog dialogCatalog = new AudioDirectoryDialog(this.activity, this.catalog.audio_chapter_dto_list, this.chapterId) {
                        @Override
                        public void onChapterSelected(AudioBookChapterBean chapterBean) {
                            // chapterId and the chapter title change at once, before playback has
                            // switched.
                            AudioPlayActivity.this.chapterId = chapterBean.id;
                            AudioPlayActivity.this.chapterText.setText(chapterBean.name);
                            // When play info has been fetched before and the service holds a
                            // chapter (its static mChapterId is non-zero), the service is asked to
                            // switch by id. Otherwise the chapter is fetched here, which may open
                            // a payment dialog and then starts the service.
                            if (AudioPlayActivity.this.chapterBean != null && AudioPlayActivity.this.chapterBean.data != null && MediaPlayerService.mChapterId != 0) {
                                AudioPlayActivity.this.controllerEvent.event = CHANGE_CHAPYER_ACTION;
                                AudioPlayActivity.this.controllerEvent.isFromXmly = AudioPlayActivity.this.fromXmly;
                                AudioPlayActivity.this.controllerEvent.chapterId = AudioPlayActivity.this.chapterId;
                                AudioPlayActivity.this.controllerEvent.bookId = AudioPlayActivity.this.bookId;
                                Logger.log("audioChapterBean-->" + AudioPlayActivity.this.chapterBean + " " + AudioPlayActivity.this.audioUrl);
                                EventBus.getDefault().post(AudioPlayActivity.this.controllerEvent);
                            } else {
                                AudioPlayActivity.this.loadChapter(true);
                            }
                            dismiss();
                        }
                    };
                    dialogCatalog.show();
                }
                break;
            case R.id.iv_close:
                // Without a loaded book, the close button just goes back. A book not on the shelf
                // gets a dialog: confirm adds it and cancel leaves, and both finish the activity
                // right away without waiting for the shelf request.
                if (this.catalog != null && this.catalog.audio_book_dto != null) {
                    if (this.inShelf == 1) {
                        onBackPressed();
                    } else {
                        ConfirmDialog readDialog = new ConfirmDialog(this.activity, "加入书架，方便下次播放", "加入书架", "离开", "") {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                if (AudioPlayActivity.this.catalog != null && AudioPlayActivity.this.catalog.audio_book_dto != null) {
                                    // The shelf request uses the id from the catalog's book rather
                                    // than the bookId field.
                                    AudioPlayActivity.this.addToShelf("" + AudioPlayActivity.this.catalog.audio_book_dto.id);
                                    StatisticTracker.trackClick("70015", "-1008", "", "");
                                }
                                dismiss();
                                AudioPlayActivity.this.finish();
                            }

                            @Override
                            public void onCancel() {
                                super.onCancel();
                                dismiss();
                                AudioPlayActivity.this.finish();
                            }
                        };
                        readDialog.show();
                        // The dialog's appearance is logged as a view here; its confirm is logged
                        // as a click inside onConfirm.
                        StatisticTracker.trackView("70015", "-1008", "", "");
                    }
                } else {
                    onBackPressed();
                }
                break;
            case R.id.iv_cover:
            // Cover and play button act the same and require login. A free chapter already loaded
            // sends PLAY_EVENT_ACTION with its URL. Otherwise the chapter is fetched again,
            // which may open a payment dialog.
            case R.id.tool_pause:
                // Without a login the press does nothing more in this class.
                if (LoginChecker.isLogin()) {
                    if (this.chapterBean != null && this.chapterBean.data != null && this.chapterBean.data.pay_type == -1) {
                        this.controllerEvent.event = PLAY_EVENT_ACTION;
                        this.controllerEvent.url = this.audioUrl;
                        this.controllerEvent.isFromXmly = this.fromXmly;
                        Logger.log("audioChapterBean-->" + this.chapterBean + " " + this.audioUrl);
                        EventBus.getDefault().post(this.controllerEvent);
                        break;
                    }
                    loadChapter(true);
                    break;
                }
                break;
            case R.id.iv_share:
                share();
                StatisticTracker.trackClick("70015", "-1009", "", "");
                break;
            case R.id.next_img:
                if (LoginChecker.isLogin()) {
                    // Only the event code is set; the choice of chapter happens outside this
                    // class. refreshChapterButtons makes this button unclickable on the last
                    // chapter, and the prev button on the first.
                    this.controllerEvent.event = NEXT_EVENT_ACTION;
                    EventBus.getDefault().post(this.controllerEvent);
                    break;
                }
                break;
            case R.id.previous_img:
                if (LoginChecker.isLogin()) {
                    this.controllerEvent.event = PRE_EVENT_ACTION;
                    EventBus.getDefault().post(this.controllerEvent);
                    break;
                }
                break;
            case R.id.shelf_icon_layout:
                // The entry is hidden whenever the catalog says the book is on the shelf, so
                // presses arrive only while it is not. A success sets inShelf through the
                // callback.
                addToShelf(this.bookId);
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("audio_id", this.bookId);
                    StatisticTracker.trackClick("70015", "-1002", "", jo.toString());
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.timing_layout:
                // The dialog is given the saved timer type so that it can show the current choice.
                SleepTimerDialog timerDialog = new SleepTimerDialog(this.activity, true, ReaderPrefs.getInstance(this.context).getTimerType()) {
                    @Override
                    public void onTimerSelected(int position) {
                        // Positions 1–3 start a 10, 30 or 60 minute countdown and save that minute
                        // count as the type. Position 0 clears the timer, and 5 and 6 save the
                        // one- and two-episode modes with minute 0. Position 4 saves nothing.
                        // Every position still sends the service a setTimer intent with the
                        // computed minute.
                        int minute = 0;
                        if (position == 0) {
                            ReaderPrefs.getInstance(AudioPlayActivity.this.context).setTimerType(0);
                            // The label is set here only for positions 0, 5 and 6. For the
                            // countdowns it is written by the RefreshTimerBean subscriber from
                            // currentSeconds.
                            AudioPlayActivity.this.timerText.setText("定时");
                            minute = 0;
                        } else if (position == 1) {
                            minute = 10;
                            ReaderPrefs.getInstance(AudioPlayActivity.this.context).setTimerType(10);
                        } else if (position == 2) {
                            minute = 30;
                            ReaderPrefs.getInstance(AudioPlayActivity.this.context).setTimerType(30);
                        } else if (position == 3) {
                            minute = 60;
                            ReaderPrefs.getInstance(AudioPlayActivity.this.context).setTimerType(60);
                        } else if (position != 5) {
                            if (position == 6) {
                                AudioPlayActivity.this.timerText.setText("两集后关闭");
                                ReaderPrefs.getInstance(AudioPlayActivity.this.context).setTimerType(6);
                            }
                        } else {
                            AudioPlayActivity.this.timerText.setText("一集后关闭");
                            ReaderPrefs.getInstance(AudioPlayActivity.this.context).setTimerType(5);
                        }
                        if (position == 1 || position == 2 || position == 3) {
                            // Only the three countdown choices log this click; opening the dialog
                            // was logged when it was shown.
                            JsonObject jo = new JsonObject();
                            jo.addProperty("audio_id", AudioPlayActivity.this.bookId);
                            StatisticTracker.trackClick("70015", "-1028", "", jo.toString());
                        }
                        // Timer choices go to the service as an intent with action setTimer rather
                        // than over EventBus, started the same version-dependent way as in
                        // startPlayerService.
                        Intent service = new Intent(AudioPlayActivity.this.activity, (Class<?>) MediaPlayerService.class);
                        service.setAction("setTimer");
                        service.putExtra("minute", minute);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            AudioPlayActivity.this.startForegroundService(service);
                        } else {
                            AudioPlayActivity.this.startService(service);
                        }
                        dismiss();
                    }
                };
                timerDialog.show();
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("audio_id", this.bookId);
                    StatisticTracker.trackClick("70015", "-1022", "", jo.toString());
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
    }

    /**
     * Reports the order for the current book and chapter, and only on success fetches the chapter
     * again so that the unlocked chapter loads. A failure shows the server's message or a network
     * toast and leaves the screen unchanged.
     */
    private void reloadChapter() {
        AudioApi.reportAudioOrder(this.context, this.bookId, "" + this.chapterId, new Callback() {
            @Override
            public void onError(Object error) {
                // error is cast to ApiResult, and a null error falls through to the generic
                // network toast.
                ApiResult result = (ApiResult) error;
                if (result != null && result.desc != null) {
                    ToastUtils.show(AudioPlayActivity.this.context, result.desc);
                } else {
                    ToastUtils.show(AudioPlayActivity.this.context, "当前网络不可用，请检查网络！");
                }
            }

            @Override
            public void onSuccess(Object result) {
                AudioPlayActivity.this.loadChapter(true);
            }

            @Override
            public void onComplete(Object result) {
            }
        });
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed reward video is reported, then reportAudioOrder runs, then the chapter is
        // fetched again, each step only after the previous one succeeds.
        if (requestCode == RewardVideoActivity.REWARD_VIDEO_SUCCESS && resultCode == Activity.RESULT_OK) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("audio_id", this.bookId);
                jo.put("chapter_id", this.chapterId);
                StatisticTracker.trackClick("70015", "-1101", "", jo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            AudioApi.reportVideoUnlock(this.context, new Callback() {
                @Override
                public void onError(Object error) {
                    ApiResult result = (ApiResult) error;
                    if (result != null && result.desc != null) {
                        ToastUtils.show(AudioPlayActivity.this.context, result.desc);
                    } else {
                        ToastUtils.show(AudioPlayActivity.this.context, "当前网络不可用，请检查网络！");
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    AudioPlayActivity.this.reloadChapter();
                }

                @Override
                public void onComplete(Object result) {
                }
            });
        }
    }

    private void loadCatalog() {
        // A local copy hides the field. A missing book_id sends no request and shows no retry
        // layout, so the screen stays empty.
        String bookId = this.bookId;
        if (bookId == null) {
            return;
        }
        AudioApi.getAudioCatalog(this.context, bookId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                AudioCatalogBean result = (AudioCatalogBean) data;
                // loadChapter shows the loading dialog again while it fetches the chapter.
                AudioPlayActivity.this.dialog.dismiss();
                AudioPlayActivity.this.stateView.showContent();
                // A response with no data, or with no audio_book_dto, shows the content layout but
                // loads nothing further.
                if (result != null && result.data != null) {
                    AudioPlayActivity.this.catalog = result.data;
                    if (AudioPlayActivity.this.catalog.audio_book_dto != null) {
                        // The same cover URL feeds both the circular cover and the background,
                        // each with the default album image as placeholder.
                        AudioPlayActivity.this.coverImage.loadImage(AudioPlayActivity.this.catalog.audio_book_dto.cover, R.mipmap.ic_album_default);
                        AudioPlayActivity.this.bgCover.loadImage(AudioPlayActivity.this.catalog.audio_book_dto.cover, R.mipmap.ic_album_default);
                        AudioPlayActivity.this.titleText.setText(AudioPlayActivity.this.catalog.audio_book_dto.name);
                        // The source line shows the merchant name, followed by three spaces and
                        // counter_reader_desc when that is non-empty.
                        if (TextUtils.isEmpty(AudioPlayActivity.this.catalog.audio_book_dto.counter_reader_desc)) {
                            AudioPlayActivity.this.sourceText.setText("内容来自" + AudioPlayActivity.this.catalog.audio_book_dto.merchant_name);
                        } else {
                            AudioPlayActivity.this.sourceText.setText("内容来自" + AudioPlayActivity.this.catalog.audio_book_dto.merchant_name + "   " + AudioPlayActivity.this.catalog.audio_book_dto.counter_reader_desc);
                        }
                        AudioPlayActivity.this.inShelf = AudioPlayActivity.this.catalog.audio_book_dto.in_shelf;
                        if (AudioPlayActivity.this.inShelf == 1) {
                            // The add-to-shelf entry hides when the book is already on the shelf.
                            AudioPlayActivity.this.shelfLayout.setVisibility(View.GONE);
                        } else {
                            AudioPlayActivity.this.shelfLayout.setVisibility(View.VISIBLE);
                        }
                        if (AudioPlayActivity.this.catalog.audio_chapter_dto_list != null) {
                            // Same rule as refreshChapterButtons: chapter 0 becomes the first
                            // listed chapter, so a book opened without a chapter starts at its
                            // beginning.
                            if (AudioPlayActivity.this.chapterId == 0 && AudioPlayActivity.this.catalog.audio_chapter_dto_list.size() > 0) {
                                AudioPlayActivity.this.chapterId = AudioPlayActivity.this.catalog.audio_chapter_dto_list.get(0).id;
                            }
                            // A chapterId not in the list leaves the chapter title unchanged.
                            for (int i = 0; i < AudioPlayActivity.this.catalog.audio_chapter_dto_list.size(); i++) {
                                if (AudioPlayActivity.this.chapterId == AudioPlayActivity.this.catalog.audio_chapter_dto_list.get(i).id) {
                                    AudioPlayActivity.this.chapterText.setText(AudioPlayActivity.this.catalog.audio_chapter_dto_list.get(i).name);
                                }
                            }
                            // The count label is the list size followed by a unit suffix, so 12
                            // chapters show as 12 and the suffix.
                            AudioPlayActivity.this.chapterCountText.setText(AudioPlayActivity.this.catalog.audio_chapter_dto_list.size() + "集");
                            // Chapter play info is requested only when a chapter list exists.
                            AudioPlayActivity.this.loadChapter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Object error) {
                // A failure with a server message either redirects or shows a toast; only a
                // failure without one (null result or null desc) offers the retry layout. Status
                // 7000 with a message replaces this screen with a recommendation page, while
                // status 7000 without a message still reaches the retry layout.
                AudioPlayActivity.this.dialog.dismiss();
                ApiResult result = (ApiResult) error;
                if (result != null && result.desc != null) {
                    if (result.status == 7000) {
                        NodataRecomentActivity.start(AudioPlayActivity.this.activity, AudioPlayActivity.this.bookId, "audio", "70008");
                        AudioPlayActivity.this.activity.finish();
                        return;
                    }
                    ToastUtils.show(AudioPlayActivity.this.context, result.desc);
                    return;
                }
                AudioPlayActivity.this.stateView.showLayout(R.layout.status_retry_layout, new int[]{R.id.btn_iv_close, R.id.btn_retry});
            }

            @Override
            public void onComplete(Object result) {
                AudioPlayActivity.this.dialog.show();
            }
        });
    }

    /**
     * Chooses the chapter title and the prev and next states from chapterId's place in the list.
     * With ids [11, 12, 13], 11 disables prev, 12 enables both and 13 disables next. A one-chapter
     * list disables both, an id not in the list enables both, and an empty list changes nothing.
     */
    private void refreshChapterButtons() {
        if (this.catalog != null && this.catalog.audio_chapter_dto_list != null) {
            if (this.chapterId == 0 && this.catalog.audio_chapter_dto_list.size() > 0) {
                this.chapterId = this.catalog.audio_chapter_dto_list.get(0).id;
            }
            for (int i = 0; i < this.catalog.audio_chapter_dto_list.size(); i++) {
                if (this.chapterId == this.catalog.audio_chapter_dto_list.get(i).id) {
                    this.chapterText.setText(this.catalog.audio_chapter_dto_list.get(i).name);
                }
                if (this.chapterId == this.catalog.audio_chapter_dto_list.get(0).id) {
                    this.prevButton.setImageResource(R.mipmap.book_icon_prev);
                    this.prevButton.setClickable(false);
                } else {
                    this.prevButton.setImageResource(R.mipmap.btn_previous);
                    this.prevButton.setClickable(true);
                }
                if (this.catalog.audio_chapter_dto_list.size() > 0 && this.chapterId == this.catalog.audio_chapter_dto_list.get(this.catalog.audio_chapter_dto_list.size() - 1).id) {
                    this.nextButton.setImageResource(R.mipmap.book_icon_next);
                    this.nextButton.setClickable(false);
                } else {
                    this.nextButton.setImageResource(R.mipmap.btn_next);
                    this.nextButton.setClickable(true);
                }
            }
        }
    }

    private void loadChapter(final boolean isFirstPlay) {
        // chapterId is read when the call is made, so every caller sets it first. All callers in
        // this class pass true for isFirstPlay, which playChapter uses to decide whether to send
        // INIT.
        AudioApi.getAudioChapterPlayInfo(this.context, this.bookId, "", "" + this.chapterId, new Callback() {
            @Override
            public void onSuccess(Object data) {
                AudioPlayActivity.this.dialog.dismiss();
                // The previous chapterBean is replaced even when the new one is null. Nothing else
                // happens then, and the next play press fetches again.
                AudioPlayActivity.this.chapterBean = (AudioChapterBean) data;
                if (AudioPlayActivity.this.chapterBean != null && AudioPlayActivity.this.chapterBean.data != null) {
                    AudioPlayActivity.this.startPlayback(isFirstPlay);
                }
            }

            @Override
            public void onError(Object error) {
                AudioPlayActivity.this.dialog.dismiss();
                ApiResult result = (ApiResult) error;
                if (result == null || result.desc == null) {
                    ToastUtils.show(AudioPlayActivity.this.context, "当前网络不好，请稍后重试");
                } else {
                    ToastUtils.show(AudioPlayActivity.this.context, result.desc);
                }
            }

            @Override
            public void onComplete(Object result) {
                // Shows the loading dialog unless it is already showing, so overlapping requests
                // share one dialog.
                if (AudioPlayActivity.this.dialog != null && !AudioPlayActivity.this.dialog.isShowing()) {
                    AudioPlayActivity.this.dialog.showLoading();
                }
            }
        });
    }

    private void startPlayback(boolean isFirstPlay) {
        // && binds tighter than ||. The chapter goes through handleChapterAccess when it is not
        // free, or when both the book id and chapterId differ from the service's static mBookId
        // and mChapterId. A free chapter that the service already holds is not restarted.
        if (!StringUtils.isEqual(this.bookId, MediaPlayerService.mBookId) && this.chapterId != MediaPlayerService.mChapterId || this.chapterBean.data.pay_type != -1) {
            resetProgressUi();
            handleChapterAccess(isFirstPlay);
            return;
        }
        if (this.catalog != null && this.catalog.audio_book_dto != null) {
            // A fresh status event carries the player's current state. This activity's own
            // subscriber receives it while fromXmly is false and redraws the play button and
            // rotation without restarting audio.
            MediaStatusChangedEvent event = new MediaStatusChangedEvent();
            event.bookId = this.bookId;
            event.chapterId = this.chapterId;
            event.cover = this.catalog.audio_book_dto.cover;
            event.mediaStatus = AudioMediaPlayer.getInstance().getState();
            event.isFromXmly = false;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Clears both times and bars and disables seeking until the next progress message re-enables
     * it. It runs before a new or paid chapter so that the old chapter's position does not stay on
     * screen.
     */
    private void resetProgressUi() {
        this.totalTimeText.setText("00:00");
        this.currentTimeText.setText("00:00");
        this.progressBar.setProgress(0);
        this.progressBar.setSecondaryProgress(0);
        this.progressBar.setEnabled(false);
    }

    /**
     * Chooses by chapterBean.data.pay_type: -1 plays, 0 offers the chapter and 1 offers the whole
     * book. Any other value does nothing beyond the reset that startPlayback already did.
     */
    private void handleChapterAccess(boolean isFirstPlay) {
        if (this.chapterBean.data.pay_type == -1) {
            // The path is stored so that the INIT command and later PLAY commands can send it.
            this.audioUrl = this.chapterBean.data.file_path;
            try {
                JSONObject jo = new JSONObject();
                jo.put("audio_id", this.bookId);
                jo.put("chapter_id", this.chapterId);
                StatisticTracker.trackView("70015", "-1001", "", jo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Playback starts only through playChapter, which needs a catalog with at least one
            // chapter.
            playChapter(this.chapterBean.data.merchant_chapter_id, isFirstPlay);
            return;
        }
        if (this.chapterBean.data.pay_type == 0) {
            if (this.payDialog != null && this.payDialog.isShowing()) {
                this.payDialog.dismiss();
                this.payDialog = null;
            }
            // Argument 0 marks the single-chapter dialog; price, balances and payment methods come
            // from the fetched play info.
            this.payDialog = new PaymentDialog(this.activity, this.chapterBean.data.price, 0, this.chapterBean.data.balance, this.chapterBean.data.voucher_balance, this.bookId, this.chapterBean.data.payment) {
                @Override
                public void payWithType(String payType) {
                    // The charge uses chapterId as it stands when the button is pressed, and the
                    // dialog closes before the asynchronous result.
                    AudioPlayActivity.this.purchase("" + AudioPlayActivity.this.chapterId, "buy_chapter", payType);
                    dismiss();
                    if ("COIN".equals(payType)) {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("audio_id", AudioPlayActivity.this.bookId);
                            jo.put("chapter_id", AudioPlayActivity.this.chapterId);
                            StatisticTracker.trackClick("70015", "-1005", "", jo.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("audio_id", AudioPlayActivity.this.bookId);
                            jo.put("chapter_id", AudioPlayActivity.this.chapterId);
                            StatisticTracker.trackClick("70015", "-1100", "", jo.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void recharge() {
                    // Recharge routing matches the Handler's dialogs: the native balance screen
                    // when that is the stored default, otherwise the web recharge page, then
                    // dismiss.
                    if (UserInfoPrefs.getInstance(AudioPlayActivity.this.context).getDefaultPayMethod() != null && "native".equals(UserInfoPrefs.getInstance(AudioPlayActivity.this.context).getDefaultPayMethod())) {
                        BalanceWithdrawActivity.start(AudioPlayActivity.this.activity, "reader_audio", AudioPlayActivity.this.bookId);
                    } else {
                        WebViewActivity.openUrl(AudioPlayActivity.this.activity, ApiClient.appendToken(AudioPlayActivity.this.context, "https://static.reader.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(AudioPlayActivity.this.context) + "&wlnovel_pkg=cn.lannenia.novel");
                    }
                    dismiss();
                }
            };
            this.payDialog.show();
            try {
                JSONObject jo = new JSONObject();
                jo.put("audio_id", this.bookId);
                jo.put("chapter_id", this.chapterId);
                StatisticTracker.trackView("70015", "-1004", "", jo.toString());
                // Both returns end the method, so the pay_type 1 test below is reached only for
                // values other than -1 and 0.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (this.chapterBean.data.pay_type == 1) {
            if (this.payDialog != null && this.payDialog.isShowing()) {
                this.payDialog.dismiss();
                this.payDialog = null;
            }
            // Unlike the Handler's book case, this dialog opens even when the payment list is null
            // or empty.
            this.payDialog = new PaymentDialog(this.activity, this.chapterBean.data.price, 1, this.chapterBean.data.balance, this.chapterBean.data.voucher_balance, this.bookId, this.chapterBean.data.payment) {
                @Override
                public void payWithType(String payType) {
                    // Pays by bookId with buy_book. After success, purchase asks the service to
                    // load the current chapterId again.
                    AudioPlayActivity.this.purchase("" + AudioPlayActivity.this.bookId, "buy_book", payType);
                    dismiss();
                    if ("COIN".equals(payType)) {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("audio_id", AudioPlayActivity.this.bookId);
                            jo.put("chapter_id", AudioPlayActivity.this.chapterId);
                            StatisticTracker.trackClick("70015", "-1005", "", jo.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject jo = new JSONObject();
                            jo.put("audio_id", AudioPlayActivity.this.bookId);
                            jo.put("chapter_id", AudioPlayActivity.this.chapterId);
                            StatisticTracker.trackClick("70015", "-1100", "", jo.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void recharge() {
                    if (UserInfoPrefs.getInstance(AudioPlayActivity.this.context).getDefaultPayMethod() != null && "native".equals(UserInfoPrefs.getInstance(AudioPlayActivity.this.context).getDefaultPayMethod())) {
                        BalanceWithdrawActivity.start(AudioPlayActivity.this.activity, "reader_audio", AudioPlayActivity.this.bookId);
                    } else {
                        WebViewActivity.openUrl(AudioPlayActivity.this.activity, ApiClient.appendToken(AudioPlayActivity.this.context, "https://static.reader.example/static/rechargeCenter/0") + "from=" + ChannelUtils.getChannel(AudioPlayActivity.this.context) + "&wlnovel_pkg=cn.lannenia.novel");
                    }
                    dismiss();
                }
            };
            this.payDialog.show();
            try {
                JSONObject jo = new JSONObject();
                jo.put("audio_id", this.bookId);
                jo.put("chapter_id", this.chapterId);
                StatisticTracker.trackView("70015", "-1004", "", jo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success the service is sent CHANGE_CHAPYER_ACTION for the current chapter, so it
     * fetches the now-purchased chapter again. A failure only shows a toast, leaving the dialog
     * already dismissed.
     */
    private void purchase(String id, String eventType, String payType) {
        // bookId goes with every purchase. id is the chapter id for buy_chapter, or the book id
        // again for buy_book.
        AudioApi.buyAudioChapter(this.context, this.bookId, id, eventType, payType, new Callback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show(AudioPlayActivity.this.context, "购买成功");
                AudioPlayActivity.this.controllerEvent.event = CHANGE_CHAPYER_ACTION;
                AudioPlayActivity.this.controllerEvent.isFromXmly = AudioPlayActivity.this.fromXmly;
                AudioPlayActivity.this.controllerEvent.chapterId = AudioPlayActivity.this.chapterId;
                AudioPlayActivity.this.controllerEvent.bookId = AudioPlayActivity.this.bookId;
                EventBus.getDefault().post(AudioPlayActivity.this.controllerEvent);
            }

            @Override
            public void onError(Object error) {
                ApiResult result = (ApiResult) error;
                if (result != null && result.desc != null) {
                    ToastUtils.show(AudioPlayActivity.this.context, result.desc);
                } else {
                    ToastUtils.show(AudioPlayActivity.this.context, "当前网络不可用，请检查网络");
                }
            }

            @Override
            public void onComplete(Object result) {
            }
        });
    }

    private void playChapter(String chatperId, boolean isFirstPlay) {
        // Without a catalog holding a book and at least one chapter, no service starts and nothing
        // plays.
        if (this.catalog != null && this.catalog.audio_book_dto != null && this.catalog.audio_chapter_dto_list != null && this.catalog.audio_chapter_dto_list.size() != 0) {
            startPlayerService();
            // The catalog and starting chapter reach the service through a static setter, so they
            // are in place before the delayed INIT command is posted.
            MediaPlayerService.setCatalog(this.catalog, this.chapterId);
            // Give the service time to start before sending the init event
            this.handler.postDelayed(() -> {
                // The delayed task runs on the main thread, so it can update the prev and next
                // buttons directly.
                refreshChapterButtons();
                if (isFirstPlay) {
                    // url was set from file_path in handleChapterAccess just before this runs.
                    this.controllerEvent.event = INIT_EVENT_ACTION;
                    this.controllerEvent.url = this.audioUrl;
                    this.controllerEvent.bookId = this.bookId;
                    this.controllerEvent.chapterId = this.chapterId;
                    this.controllerEvent.isFromXmly = this.fromXmly;
                    EventBus.getDefault().post(this.controllerEvent);
                }
            }, 500L);
        }
    }

    @Subscribe
    public void onEvent(RefreshAudioChapyerEventBean event) {
        this.chapterEvent = event;
        this.handler.removeMessages(1003);
        this.handler.sendEmptyMessage(1003);
    }

    @Subscribe
    public void onEvent(RefreshTimerBean event) {
        if (event != null) {
            if (event.episode == 0) {
                if (event.isComplete) {
                    ToastUtils.show(this.context, "定时播放已结束");
                    this.timerText.setText("定时");
                } else {
                    this.timerText.setText(event.currentSeconds);
                }
            } else if (event.episode == 5) {
                ToastUtils.show(this.context, "定时播放已结束");
                this.timerText.setText("定时");
            } else if (event.episode == 6) {
                ToastUtils.show(this.context, "已播放一集结束");
                this.timerText.setText("一集后关闭");
            }
        }
    }

    @Subscribe
    public void onEvent(AudioProgressEventBean event) {
        // Unlike the chapter event, nothing is removed first, so several 1001 messages can queue.
        // Each of them draws the newest progressEvent.
        this.progressEvent = event;
        this.handler.sendEmptyMessage(1001);
    }

    /**
     * Entry point for this screen; a chapterId of 0 starts at the book's first chapter. The extra
     * keys match those read in onCreate and onNewIntent.
     */
    public static void start(Activity activity, String book, int chapterId) {
        Intent intent = new Intent(activity, (Class<?>) AudioPlayActivity.class);
        intent.putExtra("book_id", book);
        intent.putExtra("chapter_id", chapterId);
        activity.startActivity(intent);
    }

    /**
     * Turns milliseconds into mm:ss, with minutes not capped. 125000 gives 02:05, 6000000 gives
     * 100:00, and zero or negative gives 00:00. Sub-second remainders are dropped, so 999 also
     * gives 00:00.
     */
    private static String formatTime(long millinSeconds) {
        String minuteText;
        String secondText;
        if (millinSeconds <= 0) {
            return "00:00";
        }
        long seconds = millinSeconds / 1000;
        long j = 60;
        int minute = (int) (seconds / j);
        int second = (int) (seconds % j);
        if (minute >= 10) {
            minuteText = String.valueOf(minute);
        } else {
            minuteText = "0" + String.valueOf(minute);
        }
        if (second >= 10) {
            secondText = String.valueOf(second);
        } else {
            secondText = "0" + String.valueOf(second);
        }
        return minuteText + ":" + secondText;
    }

    public void addToShelf(String bookId) {
        // Adds the book as an audio item. Success posts RefreshShelfBean so other lists refresh,
        // sets inShelf so the close button stops asking, and swaps the entry's icon and text, but
        // leaves the entry visible. Failure shows the server message or a generic failure toast.
        BookApi.addShelfItem(this.context, bookId, "", "audio", new Callback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show(AudioPlayActivity.this.context, "添加书架成功");
                EventBus.getDefault().post(new RefreshShelfBean());
                AudioPlayActivity.this.inShelf = 1;
                AudioPlayActivity.this.shelfIcon.setImageResource(R.mipmap.audio_shelf);
                AudioPlayActivity.this.shelfText.setText("已加书架");
            }

            @Override
            public void onError(Object result) {
                ApiResult apiResult = (ApiResult) result;
                if (apiResult != null && apiResult.desc != null) {
                    ToastUtils.show(AudioPlayActivity.this.context, apiResult.desc);
                } else {
                    ToastUtils.show(AudioPlayActivity.this.context, "添加书架失败");
                }
            }

            @Override
            public void onComplete(Object result) {
            }
        });
    }

    private void share() {
        // Loads share info for the book and opens the share dialog with the current chapter id as
        // a string. A failed request shows nothing.
        BookApi.loadShareInfo(this.context, this.bookId, "audio", new Callback() {
            @Override
            public void onSuccess(Object data) {
                ShareInfoBean result = (ShareInfoBean) data;
                new ReaderShareDialog(AudioPlayActivity.this.activity, result, "" + AudioPlayActivity.this.chapterId, "audio").show();
            }

            @Override
            public void onError(Object result) {
            }

            @Override
            public void onComplete(Object result) {
            }
        });
    }

    @Subscribe
    public void onEvent(MediaStatusChangedEvent event) {
        if (event != null) {
            this.statusEvent = event;
            if (this.fromXmly == event.isFromXmly) {
                this.handler.sendEmptyMessage(1002);
            }
        }
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("onNewIntent", "AudioPlayActivity");
        String book = intent.getStringExtra("book_id");
        // Reloads only when a book is already set and the new book id is different and non-empty.
        // The same book, even with another chapter_id, leaves the screen as it was. On a reload,
        // the new chapter_id (0 when absent) replaces chapterId before loadCatalog picks the
        // chapter.
        if (!TextUtils.isEmpty(book) && !TextUtils.isEmpty(this.bookId) && !book.equals(this.bookId)) {
            this.bookId = book;
            this.chapterId = intent.getIntExtra("chapter_id", 0);
            loadCatalog();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
