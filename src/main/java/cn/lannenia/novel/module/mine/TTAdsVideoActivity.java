/*
 * Plays a rewarded video ad loaded through RewardAdLoader and, once the ad SDK verifies the view,
 * asks the server through RewardApi for the reward. The "type" extra chooses the mode: with 0 the
 * activity just finishes when the ad closes, and with 1 it returns RESULT_OK with a
 * "reward_amount" extra to a caller that used request code 10001. Closing the ad and getting the
 * reward response are two separate asynchronous events, and the rewardPending and adClosed flags
 * let whichever one comes last send the result. The ad is shown from onRewardVideoCached after the
 * listeners have been attached in onRewardVideoAdLoad.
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
import cn.lannenia.novel.basecomponent.network.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.ad.RewardAdLoader;
import cn.lannenia.novel.module.ad.callback.RewardAdCallback;
import cn.lannenia.novel.netunit.bean.VideoAdsRewardBean;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 视频广告 Activity
 */
public class TTAdsVideoActivity extends EFragmentActivity {

    /**
     * Holds this activity so the anonymous listeners can finish it.
     */
    private Activity activity;
    private Context context;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Makes the "downloading" log appear once per active run; onIdle resets it so the next run
     * logs again.
     */
    private boolean downloadActive = false;

    private String adPid;
    /**
     * Sent to the reward API; it is null when the activity was launched through start(Activity),
     * which puts no such extra.
     */
    private String rewardType = "";
    /**
     * Stays 0 unless a reward response carries a non-empty reward_desc, and is returned in the
     * "reward_amount" result extra.
     */
    private int rewardAmount;

    // 0 不关心结果  1 需要关心广告结束结果
    private int launchType;

    /**
     * True from the moment requestReward fires until onSuccess or onFail runs; while it is true,
     * onAdClose defers the result.
     */
    private boolean rewardPending;
    /**
     * Set only when the ad closes while a reward request is pending, so the response callback
     * knows it must finish the activity.
     */
    private boolean adClosed;

    /**
     * 启动 Activity
     */
    public static void start(Activity activity) {
        // No pid or rewardType is passed, so onCreate falls back to the default code ID and
        // rewardType stays null.
        Intent intent = new Intent(activity, TTAdsVideoActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    /**
     * 启动 with result
     */
    public static void startActivityForResult(Activity activity, String rewardType, String pid) {
        Intent intent = new Intent(activity, TTAdsVideoActivity.class);
        intent.putExtra("rewardType", rewardType);
        intent.putExtra("pid", pid);
        intent.putExtra("type", 1);
        // The caller gets RESULT_OK with "reward_amount" when the ad closes, or RESULT_CANCELED
        // when the video fails to play.
        activity.startActivityForResult(intent, 10001);
    }

    /**
     * 启动 Activity
     */
    public static void start(Activity activity, String rewardType, String pid) {
        Intent intent = new Intent(activity, TTAdsVideoActivity.class);
        intent.putExtra("rewardType", rewardType);
        intent.putExtra("pid", pid);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        rewardType = getIntent().getStringExtra("rewardType");
        adPid = getIntent().getStringExtra("pid");
        // A missing extra defaults to 0, which makes the activity finish on close without
        // returning a result.
        launchType = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_blank);

        // A null or empty pid is replaced with a fixed default code ID before loading.
        if (TextUtils.isEmpty(adPid)) {
            adPid = "YOUR_REWARD_VIDEO_CODE_ID";
        }
        //加载广告
        loadRewardAd(adPid);
    }

    private void loadRewardAd(String pid) {
        RewardAdLoader loader = RewardAdLoader.getInstance(context);
        loader.loadRewardVideoAd(pid, 1, new RewardAdCallback() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The listeners must be attached here, because the ad is only shown later in
                // onRewardVideoCached.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("onAdShow===", "视频广告展示");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("onAdVideoBarClick===", "视频广告点击");
                    }

                    @Override
                    public void onAdClose() {
                        // For example, with type 1, if the ad closes while a reward request is
                        // pending, only adClosed is set and onSuccess or onFail sends the result
                        // later. If the response came first, rewardAmount is already filled in and
                        // the result is returned at once.
                        Log.d("onAdClose===", "视频广告关闭");

                        //0 不关心结果  1 需要关心广告结束结果
                        if (launchType == 0) {
                            activity.finish();
                        } else if (rewardPending) {
                            // The result is sent once the pending reward response arrives.
                            adClosed = true;
                        } else {
                            Intent intent = new Intent();
                            // 奖励数额
                            intent.putExtra("reward_amount", rewardAmount);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("onVideoComplete===", "视频广告展示完成");
                    }

                    @Override
                    public void onVideoError() {
                        Log.d("onVideoError===", "视频广告展示异常");
                        ToastManager.showToast(context, "视频广告展示异常,请稍后重试");
                        //0 不关心结果  1 需要关心广告结束结果
                        if (launchType == 0) {
                            activity.finish();
                        } else {
                            // Only the for-result mode reports a cancel; mode 0 just closes the
                            // screen.
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        //视屏播放完成是否需要发放奖励
                        if (rewardVerify) {
                            // The server is asked for the reward only after the SDK verifies the
                            // view; on a failed check the activity finishes without setting a
                            // result.
                            requestReward();
                        } else {
                            ToastManager.showToast(context, "奖励获取失败,请稍后重试");
                            activity.finish();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Progress callbacks repeat during a download, so the flag limits logging
                        // to the first one.
                        if (!downloadActive) {
                            downloadActive = true;
                            Log.d("onDownloadActive=====", "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("onDownloadPaused=====", "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("onDownloadFailed=====", "下载失败，点击下载区域重新下载");

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("onDownloadFinished=====", "下载失败，点击下载区域重新下载");

                    }

                    @Override
                    public void onIdle() {
                        downloadActive = false;

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("onInstalled=====", "安装完成，点击下载区域打开");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // Skips showing the ad if the activity is already finishing.
                if (!isFinishing()) {
                    rewardVideoAd.showRewardVideoAd(TTAdsVideoActivity.this);
                    // Drops the reference after showing; the listeners attached earlier keep
                    // delivering events.
                    rewardVideoAd = null;
                }
            }

            @Override
            public void onAdError() {
                // A load failure closes the screen without setting a result.
                finish();
            }
        });
    }

    /**
     * Called from the reward callbacks when the ad was closed before the response arrived; it
     * returns the same result as the immediate branch in onAdClose.
     */
    private void finishWithReward() {
        Intent intent = new Intent();
        // 奖励数额
        intent.putExtra("reward_amount", rewardAmount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 请求观看视频奖励
     */
    private void requestReward() {
        // Set before the call is sent, so a close that happens during the request is deferred
        // instead of returning rewardAmount 0 too early.
        rewardPending = true;
        RewardApi.requestVideoAdReward(context, rewardType, new RequestCallback2() {

            @Override
            public void onStart(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                VideoAdsRewardBean bean = (VideoAdsRewardBean) object;
                // rewardAmount changes only when the description is present; otherwise it keeps
                // its previous value, which is 0 on the first request.
                if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.reward_desc)) {
                    ToastManager.showToast(context, bean.data.reward_desc);
                    rewardAmount = bean.data.reward_amount;
                }
                // Cleared before checking adClosed, so a close that comes after this point returns
                // the result directly from onAdClose.
                rewardPending = false;
                if (adClosed) {
                    finishWithReward();
                }
            }

            @Override
            public void onFail(Object object) {
                ErrorInfo info = (ErrorInfo) object;
                // Shows the server's description when one is present and a generic message
                // otherwise.
                if (info == null || info.desc == null) {
                    ToastManager.showToast(context, "奖励获取失败，请稍后重试");
                } else {
                    ToastManager.showToast(context, info.desc);
                }
                // Even on failure, a pending close is completed with RESULT_OK and the current
                // rewardAmount.
                rewardPending = false;
                if (adClosed) {
                    finishWithReward();
                }
            }

        });
    }
}
