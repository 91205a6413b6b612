/*
 * Wraps the SDK's XmPlayerManager as one process-wide player and keeps its own numeric state for
 * XmlyPlayerService. The command methods set state before calling the manager. The manager calls
 * back through the listeners registered in the constructor: a stop posts the reused
 * playStateEvent, progress posts the reused progressEvent, and a finished track goes to the
 * PlayCompleteListener. setCompleteListener has to be called before any track finishes, since
 * completeListener is used without a null check.
 */
package cn.lannenia.novel.module.audio.xmly;

import android.content.Context;

import cn.lannenia.novel.netunit.event.PlayProgressEvent;
import cn.lannenia.novel.netunit.event.PlayStateEvent;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import de.greenrobot.event.EventBus;

import java.util.List;

public class XmlyPlayer implements IXmAdsStatusListener, IXmPlayerStatusListener {
    private static XmlyPlayer instance;
    private Context context;

    // 1 idle, 2 preparing or prepared, 3 playing, 4 paused, 6 stopped
    private int state = 1;

    private XmPlayerManager player;
    private PlayCompleteListener completeListener;

    private PlayStateEvent playStateEvent = new PlayStateEvent();
    private PlayProgressEvent progressEvent = new PlayProgressEvent();
    private int bufferPercent;

    public XmlyPlayer(Context context) {
        this.context = context;
        player = XmPlayerManager.getInstance(context);
        player.addPlayerStatusListener(this);
        player.addAdsStatusListener(this);
    }

    /**
     * The first context passed is kept; later calls return the same instance whatever context they
     * pass.
     */
    public static synchronized XmlyPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new XmlyPlayer(context);
        }
        return instance;
    }

    public void playList(List<Track> tracks) {
        try {
            // State is set before the manager call, so it changes even if that call throws.
            // Playback starts at index 0 of the list.
            state = 2;
            player.playList(tracks, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setCompleteListener(PlayCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * play
     */
    public void play() {
        try {
            // State moves to 3 only here. onPlayStart and onPlayPause are empty, so a pause or
            // resume started inside the SDK is not reflected in state.
            state = 3;
            player.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pause
     */
    public void pause() {
        try {
            state = 4;
            player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * release
     */
    public void release() {
        // Only the SDK's static release runs; state, the listeners and the singleton instance are
        // left as they were.
        XmPlayerManager.release();
    }

    /**
     * seekTo
     *
     * @param position position
     */
    public void seekTo(int position) {
        // isReady always returns true, so every seek is forwarded.
        if (isReady()) {
            player.seekTo(position);
        }
    }

    private boolean isReady() {
        return true;
    }

    public void setSpeed(float speed) {
        player.setTempo(speed);
    }


    @Override
    public void onStartGetAdsInfo() {

    }

    @Override
    public void onGetAdsInfo(AdvertisList advertisList) {

    }

    @Override
    public void onAdsStartBuffering() {

    }

    @Override
    public void onAdsStopBuffering() {

    }

    @Override
    public void onStartPlayAds(Advertis advertis, int position) {

    }

    @Override
    public void onCompletePlayAds() {

    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop() {
        // Stop is the only callback that posts state, and it posts the same event object every
        // time.
        state = 6;
        playStateEvent.state = state;
        playStateEvent.valid = true;
        EventBus.getDefault().post(playStateEvent);
    }

    @Override
    public void onSoundPlayComplete() {
        completeListener.onPlayComplete();
    }

    @Override
    public void onSoundPrepared() {
        // Preparing sets state 2 again, and only play() ever sets 3.
        state = 2;
    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int position) {
        // Stored as a percentage and applied on the next progress callback.
        this.bufferPercent=position;
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        progressEvent.position=currPos;
        // Integer math: 50 percent of a 300000 ms duration gives 150000, with the division
        // truncating.
        progressEvent.bufferedPosition=bufferPercent*duration/100;
        progressEvent.duration=duration;
        EventBus.getDefault().post(progressEvent);
    }

    @Override
    public boolean onError(XmPlayerException exception) {
        return false;
    }

    public int getState() {
        return state;
    }

}
