/*
 * Plays audio chapters through one MediaPlayer. Commands arrive as PlayCommandEvent objects over
 * EventBus, as broadcast actions from the notification buttons, and as phone call-state changes.
 * Every state change writes playState (1 idle, 2 preparing, 3 playing, 4 paused, 5 stopped) into
 * the shared PlayStateEvent and posts it, so subscribers can mirror the player. The listeners,
 * handler, receiver, timer task and callbacks are each constructed with this service. Next and
 * previous find the neighbouring id in the catalog's chapter list and request its play info
 * through AudioApi. showNotification has to run before updateNotification, because it creates
 * builder, rv and manager.
 */
package cn.lannenia.novel.module.audio;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.lannenia.novel.R;
import cn.lannenia.novel.netunit.AudioApi;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;
import cn.lannenia.novel.netunit.event.ChapterEvent;
import cn.lannenia.novel.netunit.event.PlayCommandEvent;
import cn.lannenia.novel.netunit.event.PlayProgressEvent;
import cn.lannenia.novel.netunit.event.PlayStateEvent;
import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class MusicService extends Service {

    /**
     * Replaced by a fresh instance on every playMusic call, and set to null by releasePlayer and
     * onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Supplies the cover, book name and chapter list. Each read first checks that catalog is not
     * null, and onDestroy clears it.
     */
    private static AudioCatalogBean.AudioCatalogBeans catalog;
    private static String bookId;

    private IntentFilter intentFilter;

    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Set only when a call pauses the player, so the idle call state resumes just the playback
     * that a call interrupted.
     */
    private boolean pausedByCall = false;

    /**
     * Stored by command type 5. It reaches the player only after message 10000 is sent to handler.
     */
    float playbackSpeed = 1.0f;

    // 1 idle, 2 preparing, 3 playing, 4 paused, 5 stopped
    static int playState =1;

    /**
     * A single instance is changed and reposted for each state change, so subscribers receive the
     * same object every time.
     */
    private PlayStateEvent playStateEvent = new PlayStateEvent();
    private Timer progressTimer;
    private TimerTask progressTask;
    /**
     * Rebuilt in startProgressTimer with the current track duration.
     */
    PlayProgressEvent progressInfo;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    ChapterEvent chapterEvent = new ChapterEvent();
    /**
     * Cover image for the notification. It is null until a cover has been loaded.
     */
    Bitmap bitmap = null;
    /**
     * Null until showNotification runs. While it is null, updateNotification changes no views.
     */
    private RemoteViews rv = null;

    // chapter id var
    static int chapterId = 0;
    String url;

    Handler handler = new MusicServiceHandler(this);

    /**
     * Read by command types 3 and 7 together with pendingSwitch, and pendingSwitch is cleared once
     * one of them consumes it.
     */
    private static boolean playbackActive = false;

    private static boolean pendingSwitch = false;

    /**
     * Dispatches on commandEvent.type: 0 toggles, 1 goes to the next chapter, 2 to the previous
     * one, 3 opens a chapter, 4 seeks, 5 changes speed, 6 stops, and 7 records a chapter without
     * playing it.
     */
    public void onEvent(PlayCommandEvent commandEvent){
        if(commandEvent != null){
            if(commandEvent.type == 0){
                // A playing player pauses. Idle, preparing, stopped or 6 builds a new player from
                // the command's url. Paused resumes the existing player.
                if(playState == 3){
                    pauseMusic();
                }else if(playState == 2||
                        playState == 1||
                        playState == 6||
                        playState == 5){
                    // Type 0 leaves chapterId unchanged and uses only the url.
                    url = commandEvent.url;
                    playMusic(url);
                }else if(playState == 4){
                    startPlayback();
                }
            }else if(commandEvent.type == 1){
                playNextChapter();
            }else if(commandEvent.type == 2){
                playPreviousChapter();
            }else if(commandEvent.type == 3){
                // Built first, so the updateNotification calls made by later state changes find
                // builder and rv set.
                showNotification();
                // Only a matching book with active playback and pendingSwitch set skips the
                // restart: it reposts the current state and clears the flag. With matching ids,
                // every other case adopts the command's chapterId and url and restarts. When
                // either book id is empty, only the url is taken.
                if(!TextUtils.isEmpty(bookId)&&!TextUtils.isEmpty(commandEvent.bookId)){
                    if(bookId.equals(commandEvent.bookId)){
                        if(playbackActive){
                            if(pendingSwitch){
                                playStateEvent.state = playState;
                                EventBus.getDefault().post(playStateEvent);
                                pendingSwitch = false;
                            }else{
                                chapterId = commandEvent.chapterId;
                                url = commandEvent.url;
                                playMusic(url);
                            }
                        }else{
                            chapterId = commandEvent.chapterId;
                            url = commandEvent.url;
                            playMusic(url);
                        }
                    }else{
                        chapterId = commandEvent.chapterId;
                        url = commandEvent.url;
                        playMusic(url);
                    }
                }else{
                    url = commandEvent.url;
                    playMusic(url);
                }
                // Posted after every type 3 branch, including the one that did not restart.
                chapterEvent.chapterId = chapterId;
                EventBus.getDefault().post(chapterEvent);
                loadCover();
            }else if(commandEvent.type == 6){
                if(isPlayerActive()){
                    stopMusic();
                }
            }else if(commandEvent.type == 4){
                if(isPlayerActive()){
                    seekTo(commandEvent.position);
                }
            }else if(commandEvent.type == 5){
                playbackSpeed = commandEvent.speed;
                handler.sendEmptyMessage(10000);
            }else if(commandEvent.type == 7){
                // If playback is active and pendingSwitch is set, the current player is released
                // (state 1) and chapterId is kept. Otherwise only chapterId and url are recorded
                // and nothing plays.
                if(playbackActive){
                    if(pendingSwitch){
                        url = commandEvent.url;
                        releasePlayer();
                        pendingSwitch = false;
                    }else{
                        chapterId = commandEvent.chapterId;
                        url = commandEvent.url;
                    }
                }else{
                    chapterId = commandEvent.chapterId;
                    url = commandEvent.url;
                }
            }
        }
    }

    /**
     * Registers for EventBus commands, for the notification actions plus
     * ACTION_AUDIO_BECOMING_NOISY, and for call-state changes. The null guards stop a second
     * registration on the same instance.
     */
    public void onCreate() {
        Log.d("MusicService", "onCreate()");
        super.onCreate();
        EventBus.getDefault().register(this);
        if(intentFilter == null){
            intentFilter = new IntentFilter();
            intentFilter.addAction("pre");
            intentFilter.addAction("play");
            intentFilter.addAction("next");
            intentFilter.addAction("cancle");
            intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            registerReceiver(controlReceiver,intentFilter);
        }
        // The telephony setup is wrapped so that a failure there still leaves the rest of the
        // service running.
        try {
            if(telephonyManager==null) {
                telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
                phoneStateListener = new CallStateListener();
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        Log.d("MusicService", "onDestroy()");

        if(intentFilter!=null){
            intentFilter = null;
        }
        if(catalog != null){
            catalog = null;
        }

        // If showNotification never ran, manager is null and cancel throws, so the EventBus
        // unregister in this block is skipped. The second unregister below covers that path.
        try {
            unregisterReceiver(controlReceiver);
            manager.cancel(1);
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(telephonyManager!=null){
            if(phoneStateListener!=null)
            telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }


        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releases the native player resources, which are held until release is called.
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopSelf();
        super.onDestroy();
    }

    /**
     * Binding is not supported. All control goes through EventBus and broadcasts.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Always creates a new player, because a released one cannot be reused. prepareAsync returns
     * at once, so the state stays 2 until the prepared listener runs. Every state-change method
     * reads catalog.audio_book_dto when catalog is set. If that is null it throws, and the throw
     * is caught and logged.
     */
    public void playMusic(String url){
        Log.i("MusicService","playMusic");
        try {

            // playState is set to 1 before the old player is released, so the state matches the
            // brand-new player that follows.
            if(mediaPlayer!=null){
                playState = 1;
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }else{
                mediaPlayer = new MediaPlayer();
            }

            // On a fresh player this posts an idle event (state 1) just before the preparing event
            // (state 2) below.
            resetPlayer();
            mediaPlayer.setDataSource(url);// 设置音频文件到MediaPlayer对象中

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频流

            mediaPlayer.prepareAsync();// 预加载音频文件
            mediaPlayer.setLooping(false);
            playState = 2;
            playStateEvent.state = playState;
            playStateEvent.bookId = bookId;
            playStateEvent.cover = catalog != null ? catalog.audio_book_dto.cover : null;
            playStateEvent.chapterId = chapterId;
            EventBus.getDefault().post(playStateEvent);

            // The completion, error and prepared handlers each receive this service.
            mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));

            mediaPlayer.setOnErrorListener(new MusicErrorListener(this));

            mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the service to idle (state 1) and posts it. Does nothing when no player exists, and
     * any exception is dropped without logging.
     */
    public void releasePlayer(){
        try {
            if(mediaPlayer!=null){
                mediaPlayer.release();
                playState = 1;
                mediaPlayer = null;
                playStateEvent.state = playState;
                playStateEvent.bookId = bookId;
                playStateEvent.cover = catalog != null ? catalog.audio_book_dto.cover : null;
                playStateEvent.chapterId = chapterId;
                EventBus.getDefault().post(playStateEvent);
            }
        }catch (Exception e){

        }
    }
    /**
     * The check against state 3 makes repeated calls do nothing. The state event and notification
     * update go out before start() is called.
     */
    public void startPlayback() {
        try {
            if(playState != 3){
                playState = 3;
                playStateEvent.state = playState;
                playStateEvent.bookId = bookId;
                playStateEvent.cover = catalog != null ? catalog.audio_book_dto.cover : null;
                playStateEvent.chapterId = chapterId;
                EventBus.getDefault().post(playStateEvent);
                updateNotification(bitmap);
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Resets the player to idle and always posts state 1, even when the state was already 1.
     */
    public void resetPlayer(){
        try {
            mediaPlayer.reset();
            if(playState != 1){
                playState = 1;
            }
            playStateEvent.state = playState;
            playStateEvent.bookId = bookId;
            playStateEvent.cover = catalog != null ? catalog.audio_book_dto.cover : null;
            playStateEvent.chapterId = chapterId;
            EventBus.getDefault().post(playStateEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Acts only in states 3 and 4. Once the state is 5, a type 0 command builds a new player
     * through playMusic instead of resuming.
     */
    public void stopMusic() {
        Log.i("MusicService","stopMusic: enter");
        try {
            if (mediaPlayer!=null && isPlayerActive()) {
                playState = 5;
                playStateEvent.state = playState;
                playStateEvent.bookId = bookId;
                playStateEvent.cover = catalog != null ? catalog.audio_book_dto.cover : null;
                playStateEvent.chapterId = chapterId;
                EventBus.getDefault().post(playStateEvent);
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in onCreate for call-state changes. Events are ignored while no player exists.
     */
    private class CallStateListener extends PhoneStateListener {

        /**
         * Ringing and off-hook pause the player without changing playState. Resuming on idle needs
         * both pausedByCall and playState 3, and restarts the player directly.
         */
        public void onCallStateChanged(int state, String incomingNumber) {
            if (mediaPlayer!=null) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE://通话结束时恢复播放
                        if(pausedByCall && playState ==3){
                            pausedByCall = false;
                            mediaPlayer.start();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (playState !=1){
                            pausedByCall = true;
                            mediaPlayer.pause();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (playState !=1){
                            pausedByCall = true;
                            mediaPlayer.pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * True only for states 3 and 4 with a player present. For example, paused returns true, so
     * seeking works, while preparing returns false.
     */
    public boolean isPlayerActive() {
        if(mediaPlayer != null &&
                playState != 1 &&//没有初始化哦
                playState != 2 &&
                playState != 5&&
                playState != 6){//表示播放正常
            return true;
        }
        return false;
    }
    //切歌发来的任务
    private BroadcastReceiver controlReceiver = new MusicControlReceiver(this);
    /**
     * Returns the default result. No command is read from the start intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("MusicService", "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Needs a prepared player, because getDuration is read here. One Timer is reused, and each
     * call schedules a new task that runs at once and then every 1000 ms.
     */
    final void startProgressTimer(){
        int totalTime = mediaPlayer.getDuration();
        progressInfo = new PlayProgressEvent();
        progressInfo.duration = totalTime;
        if(progressTimer==null){
            progressTimer = new Timer();
        }
        progressTask = new ProgressTimerTask(this);
        progressTimer.schedule(progressTask, 0, 1000);
    }
    /**
     * The state is set to 4 before pause(). If the player is missing, the exception is logged and
     * the state stays 4.
     */
    public void pauseMusic() {
        try {
            playState = 4;
            mediaPlayer.pause();
            playStateEvent.state = playState;
            playStateEvent.bookId = bookId;
            playStateEvent.cover = catalog != null ? catalog.audio_book_dto.cover : null;
            playStateEvent.chapterId = chapterId;
            EventBus.getDefault().post(playStateEvent);
            updateNotification(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Applied only on API 23 and later, where PlaybackParams exist. Setting a speed on a prepared
     * player that is not playing starts it, so pause() follows to keep it paused.
     */
    void applySpeed(float speed){
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            try {
                if(mediaPlayer!=null){
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                    }else{
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                        mediaPlayer.pause();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The position is in milliseconds, as MediaPlayer.seekTo expects. It is ignored unless the
     * player is active.
     */
    public void seekTo(int progress) {
        if(isPlayerActive()){
            mediaPlayer.seekTo(progress);
        }
    }

    /**
     * With ids [10, 11, 12], 10 becomes 11 and 11 becomes 12. On the last entry or with no match,
     * nothing happens. break stops the search after the first move.
     */
    final void playNextChapter(){
        if(catalog!=null&&catalog.audio_chapter_dto_list!=null){
            for(int i = 0;i<catalog.audio_chapter_dto_list.size();i++){
                if(chapterId == catalog.audio_chapter_dto_list.get(i).id){
                    if(i<catalog.audio_chapter_dto_list.size() - 1){
                        chapterId = catalog.audio_chapter_dto_list.get(i+1).id;
                        loadChapter();
                        break;
                    }
                }
            }
        }
    }
    /**
     * Moves back from index 1 or later. For ids [10, 11, 12], 12 becomes 11 and 11 becomes 10. On
     * the first entry or with no match, nothing happens.
     */
    final void playPreviousChapter(){
        if(catalog!=null&&catalog.audio_chapter_dto_list!=null){
            for(int i = 0;i<catalog.audio_chapter_dto_list.size();i++){
                if(chapterId == catalog.audio_chapter_dto_list.get(i).id){
                    if(i>0){
                        chapterId = catalog.audio_chapter_dto_list.get(i-1).id;
                        loadChapter();
                        break;
                    }
                }
            }
        }
    }
    /**
     * Requests play info for the current chapterId, sent as a string. The reply goes to
     * ChapterLoadCallback, which holds this service.
     */
    private void loadChapter(){
        AudioApi.getChapterPlayInfo(getApplicationContext(), bookId, "", chapterId + "", new ChapterLoadCallback(this));
    }
    /**
     * Rebuilds builder and rv from scratch on every call, stores manager, and makes the service
     * foreground under id 1. updateNotification and onDestroy use the same id.
     */
    public void showNotification() {
        try {
            builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.icon)
                    .setContentTitle("书香阅读")
                    .setContentText("书香阅读通知栏");
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setGroup("cn.lannenia.novel notification");
            Intent intent = new Intent(this, AudioPlayActivity.class);
            intent.putExtra("book_id", bookId);
            intent.putExtra("chapter_id", chapterId);
            // A distinct action each time makes this intent differ from earlier ones under
            // Intent.filterEquals, so the earlier PendingIntent is not matched and reused.
            intent.setAction("" + System.currentTimeMillis());
            PendingIntent activityIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(activityIntent);

            rv = new RemoteViews(getPackageName(), R.layout.layout_mediaplayer_notification);
            builder.setContent(rv);
            builder.setCustomBigContentView(rv);

            rv.setTextViewText(R.id.tv_name, catalog != null ? catalog.audio_book_dto.name : "");
            rv.setImageViewResource(R.id.iv_next, R.drawable.icon_lock_next);
            // The three broadcast intents all use request code 0 but different actions, so they
            // stay separate PendingIntents. Their actions match the filter registered in onCreate.
            Intent nextIntent = new Intent("next");
            PendingIntent pendingIntentNext = PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.iv_next, pendingIntentNext);
            rv.setImageViewResource(R.id.tv_pre, R.drawable.icon_lock_left);
            Intent preIntent = new Intent("pre");
            PendingIntent pendingIntentPre = PendingIntent.getBroadcast(this, 0, preIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.tv_pre, pendingIntentPre);
            // Shows the stop icon while playing or preparing, and the play icon in every other
            // state.
            if(playState == 3 || playState == 2){
                rv.setImageViewResource(R.id.tv_play, R.drawable.icon_lock_stop);
            }else{
                rv.setImageViewResource(R.id.tv_play, R.drawable.icon_lock_play);
            }
            Intent playIntent = new Intent("play");
            PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.tv_play, pendingIntentPlay);
            // bitmap may still be null here, before a cover has been loaded.
            rv.setImageViewBitmap(R.id.image, bitmap);
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            startForeground(1, builder.build());
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Does nothing without a catalog. Otherwise it fetches the cover image through
     * RemoteBitmapTask.
     */
    public void loadCover() {
        if (catalog == null) {
            return;
        }
        String picUrl = catalog.audio_book_dto.cover;
        new RemoteBitmapTask(this).execute(picUrl);
    }
    /**
     * Scans the whole list and keeps the last matching name. Returns "" when chapterId is 0, the
     * catalog or list is missing, or no id matches.
     */
    private String getChapterName(){
        String name = "";
        if(chapterId !=0 && catalog != null && catalog.audio_chapter_dto_list != null){
            for(int i = 0;i<catalog.audio_chapter_dto_list.size();i++){
                if(chapterId == catalog.audio_chapter_dto_list.get(i).id){
                    name = catalog.audio_chapter_dto_list.get(i).name;
                }
            }
        }
        return name;
    }
    /**
     * Updates the stored RemoteViews and reposts under id 1. builder and manager come from
     * showNotification, so a call before it runs throws at notify.
     */
    void updateNotification(Bitmap bitmap){
        if (rv != null) {
            // Replaces the book name that showNotification set with the current chapter's name.
            rv.setTextViewText(R.id.tv_name, getChapterName());
            rv.setImageViewBitmap(R.id.image, bitmap);
            if (playState == 3 || playState == 2) {
                rv.setImageViewResource(R.id.tv_play, R.drawable.icon_lock_stop);
            }else{
                rv.setImageViewResource(R.id.tv_play, R.drawable.icon_lock_play);
            }
        }
        manager.notify(1, builder.build());
    }

}
