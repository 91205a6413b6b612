/*
 * Foreground service that plays audio from a fixed list of URLs with a MediaPlayer and reflects
 * its state in an ongoing notification. The notification buttons send the nextMusic, playMusic and
 * preMusic broadcasts, which a ControlReceiver registered in onCreate handles along with
 * stopMusic. onStartCommand starts playback only when the intent carries a true playing extra.
 * playCurrent either starts a prepared player or resets it and prepares the current URL
 * asynchronously, and playNext advances the index with wrap-around.
 */
package cn.lannenia.novel.module.audio;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;

import java.io.IOException;

public class MediaPlayerService extends Service {
	MediaPlayer mediaPlayer;
	/**
	 * playCurrent reads it to choose between starting and a fresh prepare, and updateNotification
	 * reads it to pick the icon.
	 */
	boolean prepared = false;

	private WifiManager.WifiLock wifiLock;

	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	private RemoteViews notificationViews;
	private BroadcastReceiver controlReceiver;

	private AudioCatalogBean catalog;

	private String[] urls = {
			"http://audio.example/fiction/dushi/bdzcdmmlr/6icgn0ai.mp3?partnerId=YOUR_PARTNER_ID&e=1551711182431&t=2&res=628661638&sign=YOUR_SIGNATURE",
			"http://audio.example/fiction/dushi/bdzcdmmlr/6icgn0ai.mp3?partnerId=YOUR_PARTNER_ID&e=1551695069707&t=2&res=628661638&sign=YOUR_SIGNATURE"
	};
	/**
	 * Index into urls; playNext wraps it back to 0 past the end.
	 */
	private int urlIndex = 0;

	@Override
	public void onCreate() {
		super.onCreate();

		setupPlayer();

		PendingIntent pendingIntent = PendingIntent.getActivity(
				this, 1023, new Intent(this, AudioPlayActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Dismissing the notification starts this service with no playing extra, so onStartCommand
		// leaves playback alone.
		PendingIntent piStop = PendingIntent.getService(
				this, 1022, new Intent(this, MediaPlayerService.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationViews = new RemoteViews(
				getPackageName(), R.layout.layout_mediaplayer_notification);
		Intent nextIntent = new Intent("nextMusic");
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent that matches, and each button
		// has its own request code.
		PendingIntent nextMusicPendingIntent = PendingIntent.getBroadcast(this, 1024, nextIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notificationViews.setOnClickPendingIntent(R.id.tv_next, nextMusicPendingIntent);

		Intent playIntent = new Intent("playMusic");
		PendingIntent playMusicPendingIntent = PendingIntent.getBroadcast(this, 1025, playIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notificationViews.setOnClickPendingIntent(R.id.iv_play, playMusicPendingIntent);

		Intent preIntent = new Intent("preMusic");
		PendingIntent preMusicPendingIntent = PendingIntent.getBroadcast(this, 1026, preIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notificationViews.setOnClickPendingIntent(R.id.tv_pre, preMusicPendingIntent);
		notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.mipmap.icon)
				.setContentTitle("有声书")
				.setContentText("内容")
				.setAutoCancel(false)
				.setContentIntent(pendingIntent)
				.setDeleteIntent(piStop)
				.setContent(notificationViews);
		notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The same id 1 is reused by updateNotification and cancelled in onDestroy.
		startForeground(1, notificationBuilder.build());

		// ControlReceiver is given this service to act on.
		controlReceiver = new ControlReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("nextMusic");
		filter.addAction("preMusic");
		filter.addAction("playMusic");
		filter.addAction("stopMusic");
		registerReceiver(controlReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			// Nulling the player makes a later playCurrent build a new one through setupPlayer.
			mediaPlayer = null;
		}
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
		try {
			// unregisterReceiver throws if the receiver is not registered, so the call is guarded.
			if (controlReceiver != null) unregisterReceiver(controlReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (notificationManager != null) {
			notificationManager.cancel(1);
		}
		stopForeground(true);
		stopSelf();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing or false playing extra leaves playback untouched.
		if (intent != null && intent.getBooleanExtra("playing", false)) playCurrent();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder, so clients that bind get none.
		return null;
	}

	private void setupPlayer() {
		if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
		// Half volume on both channels, and no looping, so each file plays once.
		mediaPlayer.setVolume(0.5f, 0.5f);
		mediaPlayer.setLooping(false);
		// A partial wake lock keeps the CPU running during playback; the Wi-Fi lock taken below is
		// held until onDestroy.
		mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
		WifiManager wifiManager = (WifiManager) getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifilock");
		wifiLock.acquire();
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
		mediaPlayer.setOnErrorListener(new ErrorListener(this));
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
	}

	/**
	 * Errors from setDataSource are caught and printed, and then no playback starts.
	 */
	private void playCurrent() {
		try {
			if (mediaPlayer == null) setupPlayer();
			if (prepared) {
				mediaPlayer.start();
				// Once started, prepared is cleared, so the next call resets the player and
				// prepares the current URL again.
				prepared = false;
			} else {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(urls[urlIndex]);
				mediaPlayer.prepareAsync();
			}
			updateNotification();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final void playNext() {
		urlIndex++;
		// With two URLs the index runs 0, 1, 0.
		if (urlIndex >= urls.length) urlIndex = 0;
		playCurrent();
	}

	private void updateNotification() {
		if (notificationViews != null) {
			if (catalog != null) {
				notificationViews.setTextViewText(R.id.tv_name, catalog.data.audio_book_dto.name);
				// Shows the first chapter's name in the author field.
				notificationViews.setTextViewText(R.id.tv_author, catalog.data.audio_chapter_dto_list.get(0).name);
				notificationViews.setImageViewUri(R.id.image, Uri.parse(catalog.data.audio_book_dto.cover));
			}
			// The play icon shows while not prepared, the stop icon while prepared.
			if (!prepared) {
				notificationViews.setImageViewResource(R.id.iv_play, R.mipmap.butt_media_play);
			} else {
				notificationViews.setImageViewResource(R.id.iv_play, R.mipmap.butt_media_stop);
			}

		}
		// Reposting under id 1 replaces the foreground notification.
		notificationManager.notify(1, notificationBuilder.build());
	}

}
