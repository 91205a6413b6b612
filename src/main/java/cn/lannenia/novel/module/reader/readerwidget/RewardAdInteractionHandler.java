/*
 * Interaction listener that RewardVideoLoadCallback.onAdLoaded attaches to each reward video ad.
 * Most callbacks only write a log line. onRewardVerify does the real work: it sets needReload,
 * shows the reader page, passes the stored chapterInfo back through handleChapterInfo, and then
 * reports the ad view and the reading.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.netunit.BookApi;

class RewardAdInteractionHandler implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadCallback rewardCallback;

    RewardAdInteractionHandler(RewardVideoLoadCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onAdShow() {
        Log.d("onAdShow===", "\u89c6\u9891\u5e7f\u544a\u5c55\u793a");
    }

    @Override
    public void onAdVideoBarClick() {
        Log.d("onAdVideoBarClick===", "\u89c6\u9891\u5e7f\u544a\u70b9\u51fb");
    }

    @Override
    public void onAdClose() {
        Log.d("onAdClose===", "\u89c6\u9891\u5e7f\u544a\u5173\u95ed");
    }

    @Override
    public void onVideoComplete() {
        Log.d("onVideoComplete===", "\u89c6\u9891\u5e7f\u544a\u5c55\u793a\u5b8c\u6210");
    }

    @Override
    public void onVideoError() {
        Log.d("onVideoError===", "\u89c6\u9891\u5e7f\u544a\u5c55\u793a\u5f02\u5e38");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // The rewardVerify, rewardAmount and rewardName arguments are not checked, so every call
        // runs the same steps.
        AppUtils.showToast(rewardCallback.activity.appContext, "\u89e3\u9501\u7ae0\u8282\u6210\u529f\uff0c\u5173\u95ed\u5e7f\u544a\u5373\u53ef\u9605\u8bfb");
        // needReload is set before showReaderPage and handleChapterInfo so that both run with
        // reload requested.
        rewardCallback.activity.needReload = true;
        rewardCallback.activity.showReaderPage(rewardCallback.activity.bookId);
        rewardCallback.activity.handleChapterInfo(rewardCallback.activity.chapterInfo);
        // The report sits in a try so that an exception, for example from a null chapterDetail, is
        // only printed. The page shown above stays in place.
        try {
            BookApi.reportChapterAd(rewardCallback.activity.appContext, rewardCallback.activity.bookId, rewardCallback.activity.chapterDetail.chapter_id, "start");
            rewardCallback.activity.reportReading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
