/*
 * Screen for playing one audio book: it requests the book's chapter catalog, shows the current
 * chapter, and enables the previous and next buttons by that chapter's place in the list. The
 * play, previous and next buttons drive a PlayerBinder that it gets by binding to MusicService.
 * Playback state comes back through a broadcast whose extras carry a status code, a duration and a
 * position. The receiver uses these to switch the play icon, move the seek bar and time labels,
 * and freeze or resume a cover that turns once every 20 seconds. The service is started before it
 * is bound, and both the receiver and the binding are released in onDestroy.
 */
package cn.lannenia.novel.module.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.LoadingDialog;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.NetworkUtil;
import cn.lannenia.novel.netunit.ShelfApi;
import cn.lannenia.novel.netunit.bean.AudioBookChapterBean;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;

public class AudioPlayTestActivity extends EFragmentActivity implements View.OnClickListener {
	/**
	 * Chapter catalog, null until it is set; refreshChapter and the click handlers skip their
	 * chapter-list work while it or its list is null.
	 */
	AudioCatalogBean.AudioCatalogBeans catalog;
	String bookId;
	String bookTitle;
	/**
	 * 0 means no chapter is chosen; refreshChapter then takes the first chapter's id.
	 */
	int chapterId = 0;
	/**
	 * Current speed, handed to SpeedDialog.
	 */
	int playSpeed = 1;
	private AudioBookChapterBean currentChapter;
	LoadingDialog loadingDialog;

	Activity activity;
	Context appContext;

	private CustomETImageView topLeftView, topRightView;
	CustomETImageView coverImage;
	TextView nameView;
	TextView chapterNameView, authorView;
	/**
	 * Static, so these fields refer to the views of the most recently created instance of this
	 * activity.
	 */
	static SeekBar seekBar;
	LinearLayout addShelfLayout;
	ImageView addShelfIcon;
	private LinearLayout directoryLayout, speedLayout;
	ImageView speedView;
	static TextView playedTimeView, durationView;

	private ImageView previousView, playView, nextView;

	private RelativeLayout coverLayout;
	private ObjectAnimator rotateAnimator;
	private CoverRotationListener rotationListener = new CoverRotationListener();

	PlayerBinder player;
	private PlayerConnection connection = new PlayerConnection();
	/**
	 * Last status code from a playback broadcast: 1 or 3 is treated as playing, 2 as paused, and
	 * anything else, including the initial 0, as nothing loaded.
	 */
	private int playStatus = 0;
	private MyReceiver playbackReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		appContext = getApplicationContext();
		// Read before loadBook, which requests the catalog for this id.
		bookId = getIntent().getStringExtra("book_id");
		chapterId = getIntent().getIntExtra("chapter_id", 0);
		setContentView(R.layout.activity_audioplay);
		loadingDialog = new LoadingDialog(activity, true);
		initViews();
		loadBook();

		//动态注册playbackstatusreceiver
		playbackReceiver = new MyReceiver();
		// Each broadcast with this action must carry the mPlayStatus, duration and currentPosition
		// extras that MyReceiver reads.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.lannenia.novel.module.audio.MusicService");
		registerReceiver(playbackReceiver, intentFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Holds the cover animation still without ending it. While paused, the first update records
	 * the play time and fraction and installs a RotationInterpolator bound to this listener, and
	 * each update starts a FrameDelayTask with the animator's frame delay. Once resumed, the
	 * interpolator is set to null, which ValueAnimator treats as linear.
	 */
	class CoverRotationListener implements ValueAnimator.AnimatorUpdateListener {
		private boolean paused = false;
		private boolean captured = false;
		float fraction = 0;
		long playTime = 0;

		public void pauseRotation() {
			paused = true;
		}

		public void resumeRotation() {
			paused = false;
			// Clearing captured makes the next pause record a fresh position rather than reuse the
			// old one.
			captured = false;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			if (paused) {
				if (!captured) {
					playTime = animation.getCurrentPlayTime();
					fraction = animation.getAnimatedFraction();
					animation.setInterpolator(new RotationInterpolator(this));
					captured = true;
				}

				//设置一个每隔frameDelay的更新频率

				FrameDelayTask para = new FrameDelayTask(this, ValueAnimator.getFrameDelay(), ValueAnimator.getFrameDelay(), animation);
				para.start();


			} else {
				animation.setInterpolator(null);
			}
		}

	}

	/**
	 * Stores the binder as PlayerBinder once the service connects; player stays null until then,
	 * and the click handlers call it directly.
	 */
	class PlayerConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			player = (PlayerBinder) service;

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}


	/**
	 * 接收广播类
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			playStatus = bundle.getInt("mPlayStatus");
			// Status 1 or 3 shows the stop icon and lets the cover turn. Any other status shows a
			// play icon, with a separate icon when not on Wi-Fi, and freezes the cover.
			if (playStatus == 1 || playStatus == 3) {
				playView.setImageResource(R.mipmap.butt_media_stop);
				rotationListener.resumeRotation();
			} else {
				if (NetworkUtil.isWifi(appContext)) {
					playView.setImageResource(R.mipmap.butt_media_play); //res id of 播放按钮资源;
				} else {
					playView.setImageResource(R.mipmap.butt_media_play_liuliang); //res id of 流量播放按钮资源;
				}
				rotationListener.pauseRotation();
			}
			//获取目前已经播放的歌曲时间值，将进度条各位显示
			seekBar.setMax(bundle.getInt("duration"));
			// Set after setMax so that a position beyond the old maximum is not clamped to it.
			seekBar.setProgress(bundle.getInt("currentPosition"));
			// Times arrive in milliseconds; formatTime turns 125000 into 02:05.
			durationView.setText(formatTime(bundle.getInt("duration")));
			playedTimeView.setText(formatTime(bundle.getInt("currentPosition")));

		}

	}

	public static Handler progressHandler = new MyHandler();

	private void initViews() {
		topLeftView = (CustomETImageView) findViewById(R.id.top_left);
		topLeftView.setOnClickListener(this);
		topRightView = (CustomETImageView) findViewById(R.id.top_right);
		topRightView.setOnClickListener(this);
		coverImage = (CustomETImageView) findViewById(R.id.iv_cover);
		coverImage.setImageShape(ETImageView.ImageShape.CIRCLE);
		coverLayout = (RelativeLayout) findViewById(R.id.view_cover);
		coverLayout.setOnClickListener(this);
		// One full turn every 20000 ms, repeated without end; it is paused right after starting,
		// so the cover stands still until a broadcast reports playback.
		rotateAnimator = ObjectAnimator.ofFloat(coverLayout, "rotation", 0f, 360f);
		rotateAnimator.setDuration(20000);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimator.setInterpolator(lin);
		rotateAnimator.setRepeatCount(Animation.INFINITE);
		rotateAnimator.addUpdateListener(rotationListener);
		rotateAnimator.start();
		rotationListener.pauseRotation();


		nameView = (TextView) findViewById(R.id.tv_name);
		chapterNameView = (TextView) findViewById(R.id.tv_chapter_name);
		authorView = (TextView) findViewById(R.id.tv_author);
		seekBar = (SeekBar) findViewById(R.id.play_seek);
		seekBar.setProgress(0);
		addShelfLayout = (LinearLayout) findViewById(R.id.ll_add_shelf);
		addShelfLayout.setOnClickListener(this);
		addShelfIcon = (ImageView) findViewById(R.id.iv_add_shelf);
		directoryLayout = (LinearLayout) findViewById(R.id.ll_directory);
		directoryLayout.setOnClickListener(this);
		speedView = (ImageView) findViewById(R.id.iv_speed);
		speedLayout = (LinearLayout) findViewById(R.id.ll_speed);
		speedLayout.setOnClickListener(this);
		// The speed control is shown only on Android 6.0 (API 23) and later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
			speedLayout.setVisibility(View.VISIBLE);
		else
			speedLayout.setVisibility(View.GONE);
		playedTimeView = (TextView) findViewById(R.id.music_duration_played);
		playedTimeView.setText("00:00");
		durationView = (TextView) findViewById(R.id.music_duration);
		durationView.setText("00:00");
		previousView = (ImageView) findViewById(R.id.iv_pre);
		previousView.setOnClickListener(this);
		playView = (ImageView) findViewById(R.id.iv_play);
		playView.setOnClickListener(this);
		nextView = (ImageView) findViewById(R.id.iv_next);
		nextView.setOnClickListener(this);

		//同步播放进度条改变
		Intent intent = new Intent(this, MusicService.class);
		// Because the service is started as well as bound, it keeps running after unbindService in
		// onDestroy.
		startService(intent);
		bindService(intent, connection, BIND_AUTO_CREATE);
		seekBar.setOnSeekBarChangeListener(new SeekListener(this));

	}

	private void loadBook() {
		// The catalog result goes to BookLoadCallback.
		BookApi.getAudioCatalog(appContext, bookId, new BookLoadCallback(this));
	}

	/**
	 * Finds the entry whose id equals chapterId, shows its name and keeps it as currentChapter; if
	 * no entry matches, currentChapter keeps its old value. Previous is greyed out and unclickable
	 * on the first chapter, and next on the last. Example: with ids [5, 8, 9], chapter 8 enables
	 * both buttons, and chapter 9 enables only previous.
	 */
	final void refreshChapter() {
		if (catalog != null && catalog.audio_chapter_dto_list != null) {
			// An id of 0 falls back to the first chapter.
			if (chapterId == 0) chapterId = catalog.audio_chapter_dto_list.get(0).id;
			
			for (int i = 0; i < catalog.audio_chapter_dto_list.size(); i++) {

				if (chapterId == catalog.audio_chapter_dto_list.get(i).id) {
					chapterNameView.setText(catalog.audio_chapter_dto_list.get(i).name);
					currentChapter = catalog.audio_chapter_dto_list.get(i);
				}
				if (chapterId == catalog.audio_chapter_dto_list.get(0).id) {//第一章
					previousView.setImageResource(R.mipmap.butt_media_last_unclick);
					previousView.setClickable(false);
				} else {//其他章节
					previousView.setImageResource(R.mipmap.butt_media_last);
					previousView.setClickable(true);
				}
				if(catalog.audio_chapter_dto_list.size()>0){
					if (chapterId == catalog.audio_chapter_dto_list.get(catalog.audio_chapter_dto_list.size() - 1).id) {
						//最后一章
						nextView.setImageResource(R.mipmap.butt_media_next_unclick);
						nextView.setClickable(false);
					} else {//其他章节
						nextView.setImageResource(R.mipmap.butt_media_next);
						nextView.setClickable(true);
					}
				}
			}
		}
	}

	final void loadChapter() {
		// Requests the chapter by chapterId, converted to a string, with an empty third argument;
		// ChapterLoadCallback handles the result.
		BookApi.getAudioChapter(appContext, bookId, "", "" + chapterId, new ChapterLoadCallback(this));
	}

	private void reportChapter(String chapterId, String value) {
		// Sends a value for the given chapter of this book; the result goes to ReportCallback.
		BookApi.reportChapter(appContext, bookId, chapterId, value, new ReportCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_add_shelf:
				addToShelf(bookId);
				break;
			case R.id.top_right:
				toggleFavorite();
				break;
			case R.id.iv_pre:
				// Stops playback, moves chapterId to the entry before the current one, refreshes
				// the buttons, pauses the player and requests the new chapter.
				player.stop();
				if (catalog != null && catalog.audio_chapter_dto_list != null) {
					for (int i = 0; i < catalog.audio_chapter_dto_list.size(); i++) {
						if (chapterId == catalog.audio_chapter_dto_list.get(i).id) {
							chapterId = catalog.audio_chapter_dto_list.get(--i).id;
							refreshChapter();
							player.pause();
							loadChapter();
							break;
						}
					}
				}

				break;
			case R.id.iv_play:
			case R.id.view_cover:
				//播放状态
				if (playStatus == 1) {
					player.pause();
				}
				//暂停状态
				else if (playStatus == 2) {
					player.play();
				}
				else if (playStatus == 3) {
					player.pause();
				}
				else {
					// With no known status, such as the initial 0, the chapter is requested so
					// playback can begin.
					loadChapter();
				}
				break;
			case R.id.iv_next:
				// Mirrors the previous button, stepping one entry forward instead.
				player.stop();
				if (catalog != null && catalog.audio_chapter_dto_list != null) {
					for (int i = 0; i < catalog.audio_chapter_dto_list.size(); i++) {
						if (chapterId == catalog.audio_chapter_dto_list.get(i).id) {
							chapterId = catalog.audio_chapter_dto_list.get(++i).id;
							refreshChapter();
							player.pause();
							loadChapter();
							break;
						}
					}
				}
				break;
			case R.id.ll_directory:
				if (catalog != null) {
					// The dialog gets the current chapterId along with the chapter list.
					new DirectoryDialog(this, activity, catalog.audio_chapter_dto_list, chapterId).show();
				}
				break;
			case R.id.ll_speed:
				new SpeedDialog(this, activity, true, playSpeed).show();
				break;
			case R.id.top_left:
				if(catalog != null && catalog.audio_book_dto != null){
					// in_shelf 1 means the book is already on the shelf, so back leaves at once;
					// otherwise a dialog offers to add it first. Without book info, back leaves
					// directly.
					if(catalog.audio_book_dto.in_shelf==1){
						onBackPressed();
					}else{
						new AddShelfDialog(this, activity, "加入书架，方便下次阅读。", "放入书架").show();
					}
				}else{
					onBackPressed();
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver registered in onCreate and the binding made in initViews, before
		// the activity is torn down.
		unregisterReceiver(playbackReceiver);
		unbindService(connection);
		super.onDestroy();
	}

	public void addToShelf(String audp_id) {
		ShelfApi.addToShelf(appContext, audp_id, "", "audio", new ShelfCallback(this));
	}

	@Override
	public boolean canSwipeBack() {
		// Opts this screen out of the base activity's swipe-back.
		return false;
	}

	private void toggleFavorite() {
		ShelfApi.toggleFavorite(appContext, bookId, "audio", new FavoriteCallback(this));
	}

	/**
	 * Formats milliseconds as mm:ss, padding each part to two digits; zero or less gives 00:00.
	 * Minutes are not capped at 59: 3725000 ms is 3725 s, which is 62 min 5 s and gives 62:05.
	 */
	private static String formatTime(long time) {
		String min;
		String sec;
		if (time <= 0) {
			return "00:00";
		} else {

			// Integer division drops the leftover milliseconds, so 999 ms shows as 00:00.
			time = time / 1000;
			int minute = (int) (time / 60);
			int second = (int) (time % 60);
			min = minute >= 10 ? String.valueOf(minute) : ("0" + String.valueOf(minute));
			sec = second >= 10 ? String.valueOf(second) : ("0" + String.valueOf(second));
		}
		return min + ":" + sec;
	}

}
