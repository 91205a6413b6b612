/*
 * Applies a chapter-content response to ReadActivity. On success it stores the chapter detail and
 * sets the title. It updates the add-to-shelf controls, splits the chapter into pages using the
 * adapter's content size and paint, and hands those pages to the page adapter. It then reports
 * reading, an ad unlock when there is one, and a chapter view event. On failure it opens either a
 * recommendation page or an error page and closes the reader. The constructor flags are captured
 * per request, so each response is applied with the options of the call that made it.
 */
package cn.lannenia.novel.module.reader;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.common.Constants;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.module.audio.NodataRecomentActivity;
import cn.lannenia.novel.module.reader.readerwidget.pagesplit.PageSplitter;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;
import cn.lannenia.novel.util.DensityUtils;

import org.json.JSONObject;

/**
 * 加载回调
 */
class ChapterInfoCallback implements Callbacks.StatusCallback {
    final ReadActivity activity;
    /**
     * restoreProgress decides whether the saved page ratio is applied before the pages are set and
     * is also passed to setPages; animateTurn and forceRefresh are only passed through to
     * setPages.
     */
    final boolean restoreProgress, animateTurn, forceRefresh;
    final String requestedChapterId;
    ChapterInfoCallback(ReadActivity activity, boolean restoreProgress, boolean animateTurn, boolean forceRefresh, String requestedChapterId) {
        this.activity = activity;
        this.restoreProgress = restoreProgress;
        this.animateTurn = animateTurn;
        this.forceRefresh = forceRefresh;
        this.requestedChapterId = requestedChapterId;
    }

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        // The red packet layout is hidden on every success, before any null check, so even an
        // empty body clears it.
        activity.redPacketLayout.setVisibility(View.GONE);
        ChapterInfoV3Bean chapterInfo = (ChapterInfoV3Bean) obj;
        if (chapterInfo != null && chapterInfo.data != null) {
            // chapterDetail may be null here. The title then stays as it was, and the later reads
            // of chapter_id and chapter_order sit inside try blocks whose exceptions are only
            // printed.
            activity.chapterDetail = chapterInfo.data.chapter_detail;
            if (activity.chapterDetail != null && activity.chapterDetail.display_name != null) {
                activity.titleView.setText(activity.chapterDetail.display_name);
            }

            int contentWidth = activity.pageAdapter.getContentWidth();
            // The screen width less 30dp is given to the splitter alongside the adapter's own
            // content width.
            int contentMinusPadding =  Constants.screenWidth - DensityUtils.dpToPx(30.0F);
            int contentHeight = activity.pageAdapter.getContentHeight();
            Paint paint = activity.pageAdapter.getPaint();

            // 添加书架书籍
            if (chapterInfo.data.chapter_user != null) {
                // When chapter_user is absent, inShelf keeps its previous value, so the controls
                // below follow the last known shelf state.
                activity.inShelf = chapterInfo.data.chapter_user.in_shelf;
            }
            // In the shelf, both the add-to-shelf view and the icon are hidden; otherwise only the
            // icon is shown, and addShelfV2View is left as it was.
            if (activity.inShelf == 1) {
                activity.addShelfV2View.setVisibility(View.GONE);
                activity.addShelfIcon.setVisibility(View.GONE);
            } else {
                activity.addShelfIcon.setVisibility(View.VISIBLE);
            }

            activity.pageInfos = PageSplitter.paginateChapter(chapterInfo, contentWidth, contentMinusPadding, contentHeight, paint, activity.bookId);
            // The ratio must be set before setPages so the adapter can use it. For example,
            // position 30 of total 120 gives 0.25; total 0 is skipped so no NaN or infinite ratio
            // is set.
            if (restoreProgress) {
                if (activity.currentPage != null && activity.currentPage.total != 0) {
                    activity.pageAdapter.setProgress((float) activity.currentPage.position / activity.currentPage.total);
                }
            }
            activity.pageAdapter.setPages(activity.pageInfos, animateTurn, forceRefresh, restoreProgress);

            // The icon is set again from the response alone, so a missing chapter_user here shows
            // the icon even when inShelf is 1.
            if (chapterInfo.data.chapter_user != null && chapterInfo.data.chapter_user.in_shelf == 1) {
                activity.addShelfIcon.setVisibility(View.GONE);
            } else {
                activity.addShelfIcon.setVisibility(View.VISIBLE);
            }

            // 广告解锁章节
            if(!TextUtils.isEmpty(chapterInfo.data.chapter_unlock_mode) &&
                    chapterInfo.data.chapter_unlock_mode.equals("ad")){
                try {
                    BookApi.reportChapterAd(activity.appContext,
                            activity.bookId,
                            activity.chapterDetail.chapter_id, "middle");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs for every successful body with data, whatever the unlock mode.
            activity.reportReading();

            // 章节曝光
            try {
                // A failure while building or sending the view event is printed and does not stop
                // the callback.
                JSONObject eventData = new JSONObject();
                eventData.put("novel_id", activity.bookId);
                eventData.put("chapter_id", requestedChapterId);
                eventData.put("chapter_id", activity.chapterDetail.chapter_order);

                PeacockEventReporter.reportSimpleView("70008",
                        "-1001", "", eventData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(Object obj) {
        // A status of 7000 with a non-null desc opens the recommendation page for this book and
        // closes the reader. Any other status with a desc does nothing. A null result or null desc
        // opens the error page and closes the reader.
        if (obj != null) {
            BaseResult result = (BaseResult) obj;
            if (result != null && result.desc != null) {
                if (result.status == 7000) {
                    // 跳转找书页面
                    NodataRecomentActivity.start(activity.activity, activity.bookId, "book", "70008");
                    activity.activity.finish();
                }
            } else { // 跳转无法加载页面
                ErrorActivity.start(activity.activity);
                activity.finish();
            }
        } else {
            ErrorActivity.start(activity.activity);
            activity.finish();
        }
    }
}
