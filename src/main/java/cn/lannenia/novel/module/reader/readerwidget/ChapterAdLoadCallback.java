/*
 * Receives the result of a native chapter ad request. When autoUnlock is set, it sends message 1
 * to uiHandler, which ReaderMessageHandler handles by showing the reader page, and then reports
 * the ad view. When no ads arrive, it either refreshes the price UI or falls back to a feed ad
 * through FeedAdLoadCallback, which reads this object's activity and autoUnlock. adRequesting is
 * cleared on both paths.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.util.Log;

import java.util.List;

import cn.lannenia.novel.basecomponent.manager.ads.AdCallback;
import cn.lannenia.novel.basecomponent.manager.ads.AdData;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.module.reader.StartAdsDialog;
import cn.lannenia.novel.module.toutiao.AdLoader;
import cn.lannenia.novel.netunit.BookApi;

class ChapterAdLoadCallback implements AdCallback {
    final EBookActivity activity;
    /**
     * When false, a loaded ad is only stored and nothing is shown or reported.
     */
    final boolean autoUnlock;
    /**
     * "start" selects the StartAdsDialog path and reports "start". Any other value, including
     * null, takes the middle path and sets chapterAdShown.
     */
    final String action;
    final String chapterId;

    ChapterAdLoadCallback(EBookActivity activity, boolean autoUnlock, String action, String chapterId) {
        this.activity = activity;
        this.autoUnlock = autoUnlock;
        this.action = action;
        this.chapterId = chapterId;
    }

    @Override
    public void onAdsLoaded(List<AdData> list) {
        activity.adRequesting = false;
        // Only the first ad is kept. An empty list leaves the earlier nativeAdSource in place,
        // which may be null.
        if (list.size() > 0) {
            activity.nativeAdSource = list.get(0);
        }
        if (autoUnlock) {
            if ("start".equals(action)) {
                new StartAdsDialog(activity.hostActivity, 15, activity.nativeAdSource).show();
                activity.uiHandler.sendEmptyMessage(1);
                // The report sits in a try so that an exception is only printed. The message
                // already sent to uiHandler still shows the page.
                try {
                    BookApi.reportChapterAd(activity.appContext, activity.bookId, activity.chapterDetail.chapter_id, "start");
                    activity.reportReading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                activity.chapterAdShown = true;
                activity.uiHandler.sendEmptyMessage(1);
                try {
                    BookApi.reportChapterAd(activity.appContext, activity.bookId, activity.chapterDetail.chapter_id, "middle");
                    activity.reportReading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAdsEmpty() {
        activity.adRequesting = false;
        activity.nativeAdSource = null;
        // A switch value of 0 means no fallback ad, so the price UI is shown instead.
        if (UserInfoPreferences.getInstance(activity.appContext).getOptionAdSwitch() == 0) {
            activity.refreshChapterPriceUi();
        } else {
            AdLoader.getInstance(activity.appContext).loadFeedAd(Boolean.valueOf(false), chapterId, new FeedAdLoadCallback(this));
            Log.d("adsdata====>", "\u514d\u8d39\u89e3\u9501\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u6216\u53bb\u5145\u503c");
        }
    }
}
