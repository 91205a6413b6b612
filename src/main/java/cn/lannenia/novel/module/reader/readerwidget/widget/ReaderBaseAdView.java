/*
 * Shared base for reader ad views: it holds the page that carries the ad, the page currently
 * selected, and a chapter id, and uses them to decide whether a touch belongs to the ad and to
 * build report beans. Subclasses get ad-load results through AdCacheLoader.AdLoadCallback.
 * onRequestStarted reports each request through the optional ReportListener. bindExpressAd stores
 * the loaded express ad so destroyAd can release it later.
 */
package cn.lannenia.novel.module.reader.readerwidget.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.ad.cache.AdCacheLoader;
import cn.lannenia.novel.ad.model.AdSdkRecord;
import cn.lannenia.novel.module.reader.readerwidget.pagination.ReadPage;
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public abstract class ReaderBaseAdView extends FrameLayout implements AdCacheLoader.AdLoadCallback {
    protected Context context;
    protected ReportListener reportListener;
    protected TTNativeExpressAd expressAd;
    /**
     * When true, shouldHandleTouch returns false wherever the touch lands; nothing in this class
     * sets it, so subclasses control it.
     */
    protected boolean touchBlocked = false;
    /**
     * The page this ad is laid out on, compared with selectPages to tell whether the ad is the
     * page on screen.
     */
    protected ReadPage pagesBean;
    protected ReadPage selectPages;
    protected String chapterId;

    public ReaderBaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setPageInfo(ReadPage pages, ReadPage selectPages, String chapterId) {
        this.pagesBean = pages;
        this.selectPages = selectPages;
        this.chapterId = chapterId;
    }

    /**
     * Updates only the selected page, for example after a page turn, and keeps the ad's own page
     * and chapter id from setPageInfo.
     */
    public void setSelectPages(ReadPage selectPages) {
        this.selectPages = selectPages;
    }

    public void setReportListener(ReportListener listener) {
        this.reportListener = listener;
    }

    protected void notifyReport(ChapterAdsReportBean info) {
        if (reportListener != null) {
            reportListener.onReport(info);
        }
    }

    /**
     * A touch belongs to the ad only when its point lies inside the view's global visible rect and
     * touches are not blocked. Once both pages are known, the selected page's type must also match
     * the ad page's type. The event coordinates are truncated to ints before the test, so a rect
     * of (0,100)-(1080,900) contains (500.7, 300.2) as (500, 300).
     */
    public boolean shouldHandleTouch(MotionEvent event) {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        boolean shouldHandle;
        // If either page is missing, the type check is skipped and only position and blocking
        // decide.
        if (selectPages == null || pagesBean == null) {
            shouldHandle = rect.contains((int) event.getX(), (int) event.getY()) && !touchBlocked;
        } else {
            Logger.log("mSelectPages-->" + selectPages.type + ", mPagesBean-->" + pagesBean.type);
            shouldHandle = selectPages.type == pagesBean.type
                    && rect.contains((int) event.getX(), (int) event.getY()) && !touchBlocked;
        }
        return shouldHandle;
    }

    /**
     * Releases the SDK ad stored by bindExpressAd; does nothing if no ad was bound.
     */
    public void destroyAd() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void onRequestStarted(AdSdkRecord model) {
        // Reports the start of a request with the chapter id and the record's SDK type; model must
        // be non-null.
        ChapterAdsReportBean bean = new ChapterAdsReportBean(chapterId, model.sdkType);
        notifyReport(bean);
    }

    /**
     * Stores the ad so destroyAd and subclasses can reach it. When filter is false, an empty
     * dislike callback is attached, which casts context to Activity, so the view needs an Activity
     * context.
     */
    protected void bindExpressAd(TTNativeExpressAd model, boolean filter) {
        this.expressAd = model;
        if (filter) {
            List<FilterWord> words = model.getFilterWords();
            if (words != null && words.isEmpty()) {
            }
        } else {
            expressAd.setDislikeCallback((Activity) context, new EmptyDislikeCallback());
        }
    }

    public interface ReportListener {
        void onReport(ChapterAdsReportBean bean);
    }

    /**
     * Dislike callback that ignores both a selection and a cancel.
     */
    private static class EmptyDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
        @Override
        public void onSelected(int i, String s) {

        }

        @Override
        public void onCancel() {

        }
    }
}
