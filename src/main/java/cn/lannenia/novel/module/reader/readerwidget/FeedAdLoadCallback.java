/*
 * Fallback listener for a feed ad, created by ChapterAdLoadCallback.onAdsEmpty. It reads activity
 * and autoUnlock through that callback.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import cn.lannenia.novel.module.toutiao.listener.FeedAdCallback;
import cn.lannenia.novel.netunit.BookApi;

class FeedAdLoadCallback implements FeedAdCallback {
    final ChapterAdLoadCallback adCallback;

    FeedAdLoadCallback(ChapterAdLoadCallback adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public void onAdError() {
        // Without autoUnlock an error is ignored. With it, the chapter price UI is shown.
        if (adCallback.autoUnlock) {
            adCallback.activity.refreshChapterPriceUi();
        }
    }

    @Override
    public void onAdLoaded(TTFeedAd ad) {
        // The ad is stored and chapterAdShown is set even without autoUnlock. Only the message to
        // uiHandler and the report depend on that flag.
        adCallback.activity.feedAd = ad;
        adCallback.activity.chapterAdShown = true;
        if (adCallback.autoUnlock) {
            adCallback.activity.uiHandler.sendEmptyMessage(1);
            try {
                BookApi.reportChapterAd(adCallback.activity.appContext, adCallback.activity.bookId, adCallback.activity.chapterDetail.chapter_id, "start");
                adCallback.activity.reportReading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
