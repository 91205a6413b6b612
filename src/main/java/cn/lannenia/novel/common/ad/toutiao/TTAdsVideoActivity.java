/*
 * Loads and plays one rewarded video for the ad position passed in the intent, falling back to a
 * built-in code when none is given, and asks the server for the reward once the SDK verifies it.
 * The "type" extra picks how it ends: 0 just finishes, while 1 returns a result to the caller,
 * either RESULT_CANCELED on failure or RESULT_OK carrying reward_amount. Because the reward reply
 * and the ad close can arrive in either order, rewardPending and adClosed make whichever happens
 * last call finishWithReward.
 */
package cn.lannenia.novel.common.ad.toutiao;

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
import cn.lannenia.novel.common.ad.toutiao.listener.RewardVideoCallback;
import cn.lannenia.novel.netunit.bean.VideoAdsRewardBean;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频 (奖励)
 */
public class TTAdsVideoActivity extends EFragmentActivity  {

    /**
     * Request code used by startForResult, so a caller's onActivityResult can recognise this
     * activity's result and read reward_amount.
     */
    public static final int TT_REQUEST_SUCCESS_CODE = 10001;//startActivityForResult 请求码

    private TTRewardVideoAd rewardVideoAd;
    private Activity activity;
    private Context appContext;
    /**
     * Replaced in onCreate by the intent extra, which is null when the activity was started with
     * startAd.
     */
    private String rewardType = ""; //奖励类型
    private String adPosId;//广告位id
    private int launchType;//0 直接关闭  1 返回奖励结果
    private boolean downloading = false;

    private int rewardAmount ; //奖励领取金额
    /**
     * rewardPending is true from the reward request until its reply; adClosed records a close that
     * arrived meanwhile.
     */
    private boolean rewardPending, adClosed; //奖励请求未返回时关闭广告, 等返回后再回传结果

    /**
     * Starts without reward type or position, so onCreate uses the built-in code and type 0 just
     * finishes when done.
     */
    public static void startAd(Activity activity){
        Intent intent = new Intent(activity, TTAdsVideoActivity.class);
        intent.putExtra("type",0);
        activity.startActivity(intent);
    }

    /**
     * 看广告领取奖励
     * @param activity
     * @param rewardType  奖励类型
     * @param adPosId   广告位id
     */
    public static void startRewardAd(Activity activity, String rewardType, String adPosId){
        Intent intent = new Intent(activity, TTAdsVideoActivity.class);
        intent.putExtra("rewardType",rewardType);
        intent.putExtra("pid",adPosId);
        intent.putExtra("type",0);
        activity.startActivity(intent);
    }

    /**
     * for result
     */
    public static void startForResult(Activity activity, String rewardType, String adPosId){
        // Type 1 makes the close and failure callbacks set a result for the caller instead of
        // simply finishing.
        Intent intent = new Intent(activity, TTAdsVideoActivity.class);
        intent.putExtra("rewardType",rewardType);
        intent.putExtra("pid",adPosId);
        intent.putExtra("type",1);
        activity.startActivityForResult(intent, TT_REQUEST_SUCCESS_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = getApplicationContext();
        rewardType = getIntent().getStringExtra("rewardType");
        adPosId = getIntent().getStringExtra("pid");
        launchType = getIntent().getIntExtra("type",0);
        setContentView(R.layout.activity_tt_ads_video);
        String ad_code = "908210031";
        // A null or empty position id falls back to the fixed code.
        loadRewardVideo(TextUtils.isEmpty(adPosId) ? ad_code : adPosId);
    }

    /**
     * 加载激励视频
     */
    private void loadRewardVideo(String ad_code){
        TouTiaoAdLoader.getInstance(appContext).loadRewardVideoAd(ad_code, 1, new RewardVideoCallback(){

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Listeners are attached on load, but the ad is shown only later from
                // onRewardVideoCached.
                rewardVideoAd = ttRewardVideoAd;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        //视频广告展示
                        Log.d("onAdShow===","视频广告展示");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //视频点击
                        Log.d("onAdVideoBarClick===","视频广告点击");
                    }

                    @Override
                    public void onAdClose() {
                        //视频广告关闭
                        Log.d("onAdClose===","视频广告关闭");
                        // In launch type 1 the result carries rewardAmount. While the reward
                        // request is still out, the result waits for its answer.
                        if (launchType == 0){
                            activity.finish();
                        }else if (rewardPending){
                            adClosed = true;
                        }else{
                            finishWithReward();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        //视频广告播放完成
                        Log.d("onVideoComplete===","视频广告展示完成");
                    }

                    @Override
                    public void onVideoError() {
                        //视频广告播放异常
                        Log.d("onVideoError===","视频广告展示异常");
                        ToastUtils.show(appContext,"视频广告展示异常,请稍后重试");
                        // Mirrors onAdFailed: type 0 finishes, type 1 reports RESULT_CANCELED.
                        if (launchType == 0){
                            activity.finish();
                        }else{
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        //视频广告结束获奖
                        if (rewardVerify){
                            checkLocateTime();
                        }else{
                            ToastUtils.show(appContext,"奖励获取失败,请稍后重试");
                            activity.finish();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                });

                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // downloading only suppresses repeated log lines: the first active event
                        // logs once, and onIdle re-arms it.
                        downloading = false;

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloading){
                            downloading = true;
                            Log.d("onDownloadActive=====","下载中，点击下载区域暂停");
                        }

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes,
                                                 String fileName, String appName) {
                        Log.d("onDownloadPaused=====","下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                                 String appName) {
                        Log.d("onDownloadFailed=====","下载失败，点击下载区域重新下载");

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("onDownloadFinished=====","下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("onInstalled=====","安装完成，点击下载区域打开");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // Shown only while the activity is not finishing; clearing the reference
                // afterwards means a second cached callback can't show the same ad again.
                if (!isFinishing()){
                    if (rewardVideoAd != null){
                        rewardVideoAd.showRewardVideoAd(TTAdsVideoActivity.this);
                        rewardVideoAd = null;
                    }
                }
            }

            @Override
            public void onAdFailed() {
                ToastUtils.show(appContext,"视频广告展示异常,请稍后重试");
                if (launchType == 0){
                    activity.finish();
                }else{
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
    }

    private void finishWithReward() {
        // rewardAmount stays 0 unless a successful reply carried a non-empty reward_desc, so a
        // caller may receive RESULT_OK with 0.
        Intent intent = new Intent();
        intent.putExtra("reward_amount",rewardAmount);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 领取视频奖励
     */
    private void checkLocateTime() {
        // Set before the request starts, so a close during the request only records adClosed and
        // waits for the reply.
        rewardPending = true;
        NetworkApi.reportVideoReward(appContext, rewardType, new Callback() {
            @Override
            public void onSuccess(Object o) {
                VideoAdsRewardBean videoAdsRewardBean = (VideoAdsRewardBean) o;
                // The amount is taken only when the reply includes a non-empty reward_desc;
                // otherwise it keeps its previous value.
                if (videoAdsRewardBean != null &&  videoAdsRewardBean.data != null && !TextUtils.isEmpty(videoAdsRewardBean.data.reward_desc)) {
                    ToastUtils.show(appContext, videoAdsRewardBean.data.reward_desc);
                    rewardAmount = videoAdsRewardBean.data.reward_amount;
                }
                // Cleared before checking adClosed, so a close arriving after this point goes
                // straight to finishWithReward.
                rewardPending = false;
                if (adClosed) {
                    finishWithReward();
                }

            }
            @Override
            public void onError(Object o) {
                ApiResult apiResult = (ApiResult) o;
                if (apiResult != null && apiResult.desc != null){
                    ToastUtils.show(appContext, apiResult.desc);
                } else {
                    ToastUtils.show(appContext, "奖励获取失败，请稍后重试");
                }
                // An error also clears the pending flag and, if the ad was already closed, still
                // finishes with RESULT_OK and the current amount.
                rewardPending = false;
                if (adClosed) {
                    finishWithReward();
                }
            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }


}
