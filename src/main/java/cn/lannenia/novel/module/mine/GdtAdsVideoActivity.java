/*
 * Plays a rewarded video ad and asks the server for the reward once the video finishes. onCreate
 * reads the reward type, the ad position and the launch type, then loads the ad, which is shown as
 * soon as onADLoad fires. onVideoComplete starts the reward request. In result mode, closing the
 * ad finishes with the reward amount, waiting for the request through rewardPending and adClosed
 * if it is still out. Launch type 0 simply finishes on close, while type 1 returns RESULT_OK or
 * RESULT_CANCELED to the caller.
 */
package cn.lannenia.novel.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.RewardApi;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.bean.VideoAdsRewardBean;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtAdsVideoActivity extends EFragmentActivity implements RewardVideoADListener {
    private static final String TAG = GdtAdsVideoActivity.class.getSimpleName();

    private Activity activity;
    private Context context;
    private String rewardType ="", adPid = "";
    private RewardVideoAD rewardVideoAD;
    private int launchType;
    /**
     * Set from reward_amount only when the response has a non-empty reward_desc; otherwise the
     * result carries 0.
     */
    private int rewardAmount;
    // The ad closed while the reward request was still out; the result waits for its answer.
    private boolean rewardPending, adClosed;

    private void requestReward() {
        // Set before the call so that a close arriving in the meantime hands finishing over to
        // this callback.
        rewardPending = true;
        RewardApi.getVideoReward(context, rewardType, new RequestCallback2() {
            @Override
            public void onFail(Object o) {
                ErrorInfo error = (ErrorInfo) o;
                if (error != null && error.desc != null) {
                    ToastManager.showToast(context, error.desc);
                } else {
                    ToastManager.showToast(context, "奖励获取失败，请稍后重试");
                }
                rewardPending = false;
                // Even on failure, a pending close finishes with a result, carrying whatever
                // rewardAmount holds.
                if (adClosed) {
                    finishWithReward();
                }
            }

            @Override
            public void onStart(Object o) {

            }

            @Override
            public void onSuccess(Object o) {
                VideoAdsRewardBean res = (VideoAdsRewardBean) o;
                if (res != null && res.data != null && !TextUtils.isEmpty(res.data.reward_desc)) {
                    ToastManager.showToast(context, res.data.reward_desc);
                    rewardAmount = res.data.reward_amount;
                }
                rewardPending = false;
                if (adClosed) {
                    finishWithReward();
                }
            }
        });
    }

    private void loadRewardAd() {
        rewardVideoAD = new RewardVideoAD(this,
                "YOUR_GDT_APP_ID",
                TextUtils.isEmpty(adPid) ? "YOUR_GDT_POS_ID" : adPid, this);
        rewardVideoAD.loadAD();
    }

    public static void start(Activity activity,String rewardType,String pid){
        Intent intent = new Intent(activity, GdtAdsVideoActivity.class);
        intent.putExtra("rewardType",rewardType);
        intent.putExtra("pid",pid);
        // Type 0 means no result is expected, and closing the ad just finishes the screen.
        intent.putExtra("type",0);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity,String rewardType,String pid){
        Intent intent = new Intent(activity, GdtAdsVideoActivity.class);
        intent.putExtra("rewardType",rewardType);
        intent.putExtra("pid",pid);
        intent.putExtra("type",1);
        // Type 1, sent with request code 10006, returns reward_amount in the result Intent.
        activity.startActivityForResult(intent,10006);
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
        // Type 0 finishes at once. Otherwise the screen waits if the reward request is still out,
        // or else returns the result now.
        if (launchType==0){
            activity.finish();
        }else if (rewardPending){
            adClosed = true;
        }else {
            Log.i(TAG, "onADCloseSuccess");
            finishWithReward();
        }

    }

    private void finishWithReward() {
        Intent intent = new Intent();
        intent.putExtra("reward_amount",rewardAmount);
        // Callers started through startActivityForResult read reward_amount from this Intent.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onADLoad() {
        // The ad is shown as soon as it loads, so the video plays without any user action.
        rewardVideoAD.showAD();
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        setContentView(R.layout.activity_book_city);
        rewardType = getIntent().getStringExtra("rewardType");
        adPid = getIntent().getStringExtra("pid");
        launchType = getIntent().getIntExtra("type",0);
        loadRewardAd();
    }

    @Override
    public void onError(AdError adError) {
        ToastManager.showToast(context,adError.getErrorCode()+":"+adError.getErrorMsg());
        ToastManager.showToast(context,"视频广告展示异常,请稍后重试");
        // Type 0 just closes the screen, while type 1 tells the caller the ad failed with
        // RESULT_CANCELED.
        if (launchType==0){
            activity.finish();
        }else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    @Override
    public void onReward() {
        Log.i(TAG,"onReward");
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG,"onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG,"onVideoComplete");
        // This is the only place the reward request starts. A close before completion in result
        // mode therefore finishes with the amount still 0.
        requestReward();
    }
}
