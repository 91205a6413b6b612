/*
 * Activity that loads a GDT reward video and, once the video completes, reports the reward through
 * NetworkApi. launch starts it in mode 0, which just finishes when the ad closes. launchForResult
 * starts it in mode 1, which returns RESULT_OK with reward_amount, or RESULT_CANCELED on an ad
 * error. SDK callbacks drive the flow: onADLoad shows the ad, onVideoComplete starts the report,
 * and onADClose finishes. rewardPending and adClosed coordinate a close that happens while the
 * report is still out, so the result carries the amount from the reply.
 */
package cn.lannenia.novel.common.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.NetworkApi;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.netunit.bean.VideoAdsRewardBean;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通 激励视频广告页面
 */
public class GdtAdsVideoActivity extends EFragmentActivity implements RewardVideoADListener {

    /**
     * Request code that launchForResult passes to startActivityForResult.
     */
    public static final int GDT_REQUEST_SUCCESS_CODE = 10006;
    private static final String TAG = GdtAdsVideoActivity.class.getSimpleName();
    private Activity activity;
    private Context appContext;
    private RewardVideoAD rewardVideoAD;
    /**
     * 0 finishes without a result, 1 returns one; read from the type extra, which defaults to 0.
     */
    private int mode;
    private String rewardType = "";
    private String pid = "";
    /**
     * Stays 0 unless a reply carries a non-empty reward_desc, so a failed report returns
     * reward_amount 0.
     */
    private int rewardAmount;
    /** The ad closed while the reward report was still out; the result waits for its answer. */
    private boolean rewardPending, adClosed;


    /**
     * Marks the report as outstanding before sending it, so an onADClose that arrives before the
     * reply waits instead of finishing with amount 0. Success and error both clear the flag and,
     * if the ad has already closed, finish with whatever rewardAmount then holds.
     */
    private void checkLocateTime() {
        rewardPending = true;
        NetworkApi.reportVideoReward(appContext, rewardType, new Callback() {
            @Override
            public void onSuccess(Object result) {
                VideoAdsRewardBean data = (VideoAdsRewardBean) result;
                if (data != null && data.data != null && !TextUtils.isEmpty(data.data.reward_desc)) {
                    ToastUtils.showToast(appContext, data.data.reward_desc);
                    rewardAmount = data.data.reward_amount;
                }
                rewardPending = false;
                if (adClosed) {
                    finishWithReward();
                }
            }

            @Override
            public void onError(Object error) {
                ApiResult errorBean = (ApiResult) error;
                if (errorBean != null && errorBean.desc != null) {
                    ToastUtils.showToast(appContext, errorBean.desc);
                } else {
                    ToastUtils.showToast(appContext, "奖励获取失败，请稍后重试");
                }
                rewardPending = false;
                if (adClosed) {
                    finishWithReward();
                }
            }

            @Override
            public void onComplete(Object result) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = getApplicationContext();
        setContentView(R.layout.activity_ads_video_layout);
        // Missing extras give null for rewardType and pid, and 0 for mode.
        rewardType = getIntent().getStringExtra("rewardType");
        pid = getIntent().getStringExtra("pid");
        mode = getIntent().getIntExtra("type", 0);
        loadRewardVideo();
    }

    private void loadRewardVideo() {
        // 未传入广告位ID时使用默认广告位
        rewardVideoAD = new RewardVideoAD(this, "YOUR_GDT_APP_ID", TextUtils.isEmpty(pid) ? "YOUR_GDT_POS_ID" : pid, this);
        rewardVideoAD.loadAD();
    }


    public static void launchForResult(Activity activity, String rewardType, String posId) {
        Intent intent = new Intent(activity, GdtAdsVideoActivity.class);
        intent.putExtra("rewardType", rewardType);
        intent.putExtra("pid", posId);
        intent.putExtra("type", 1);
        activity.startActivityForResult(intent, GDT_REQUEST_SUCCESS_CODE);
    }

    public static void launch(Activity activity, String rewardType, String posId) {
        Intent intent = new Intent(activity, GdtAdsVideoActivity.class);
        intent.putExtra("rewardType", rewardType);
        intent.putExtra("pid", posId);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    @Override
    public void onADLoad() {
        // Shows the ad as soon as it has loaded, with no user step in between.
        rewardVideoAD.showAD();
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        Log.i(TAG, "onReward");
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        // The reward report is tied to video completion, not to onReward.
        checkLocateTime();
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
        // Mode 0 closes at once even if a report is pending; the reply can still show its toast
        // through the application context.
        if (mode == 0) {
            activity.finish();
        } else if (rewardPending) {
            adClosed = true;
        } else {
            Log.i(TAG, "onADCloseSuccess");
            finishWithReward();
        }
    }

    private void finishWithReward() {
        Intent intent = new Intent();
        intent.putExtra("reward_amount", rewardAmount);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError(AdError adError) {
        ToastUtils.showToast(appContext, adError.getErrorCode() + ":" + adError.getErrorMsg());
        ToastUtils.showToast(appContext, "视频广告展示异常,请稍后重试");

        // Mode 1 returns RESULT_CANCELED with no extras, so the caller gets no reward_amount.
        if (mode == 0) {
            activity.finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
