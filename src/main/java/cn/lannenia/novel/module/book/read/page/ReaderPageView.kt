/*
 * Shows one reader page in a FrameLayout. showPage clears pageContainer and adds one of four child
 * views, chosen from the TextPage's fields in this priority: title page, whole-page ad, in-chapter
 * ad, plain text. Each child view is created once and reused for every page. Only the in-chapter
 * ad and plain text views become currentContent, and every selection, touch and lifecycle method
 * forwards to it. Before the first text page is shown, those calls do nothing, and handleTouch
 * returns false.
 */
package cn.lannenia.novel.module.book.read.page

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.widget.FrameLayout
import cn.lannenia.novel.R
import cn.lannenia.novel.module.book.read.page.entities.TextPage
import cn.lannenia.novel.module.book.read.widget.ContentAdView
import cn.lannenia.novel.module.book.read.widget.ContentPureView
import cn.lannenia.novel.module.book.read.widget.ReaderTitlePage
import cn.lannenia.novel.module.reader.readerwidget.widget.ReaderAdMultiView
import cn.lannenia.novel.module.reader.readerwidget.widget.ReaderPagerAdView
import cn.lannenia.novel.service.reading.ReadBook
import com.lannenia.baselib.util.ResUtil
import kotlinx.android.synthetic.main.widget_chapter_content.view.*

/**
 * ReaderPageView 是单页内容容器。
 *
 * 它的核心职责是：
 * 1. 持有一页阅读内容。
 * 2. 维护当前页是纯文本还是书内广告。
 */
class ReaderPageView(context: Context) : FrameLayout(context) {

    /**
     * 纯文本页内容视图。
     */
    private var pureContent: ContentPureView = ContentPureView(context)

    /**
     * 含章节广告的文本页视图。
     */
    private var adContent: ContentAdView = ContentAdView(context)

    /**
     * 章节标题页视图。
     */
    private val titlePage: ReaderTitlePage = ReaderTitlePage(context)

    /**
     * 整页广告视图。
     */
    private val pagerAdContent: ReaderPagerAdView = ReaderPagerAdView(context)

    /**
     * 当前真正负责展示内容的基础内容视图。
     *
     * 可能是 [pureContent]，也可能是 [adContent]。
     */
    private var currentContent: ContentBaseView? = null

    init {
        setBackgroundColor(ResUtil.getColor(context, R.color.modelChapterBackground))
        inflate(context, R.layout.widget_chapter_content, this)

        // 延迟 100ms 临时加入一个广告内容视图并请求布局，再过 100ms 移除该视图。
        postDelayed({
            // The temporary ad view is added only if nothing has been shown in the first 100 ms. A
            // showPage during the next 100 ms detaches it through removeAllViews.
            if (pageContainer.childCount > 0) return@postDelayed
            val view = ContentAdView(context)
            pageContainer.addView(view)
            view.requestLayout()
            postDelayed({
                pageContainer.removeView(view)
            }, 100)
        }, 100)
    }

    /**
     * 设置当前页背景图。
     */
    fun setPageBackground(drawable: Drawable?) {
        background = drawable
    }

    fun getPageIndex(): Int {
        // Returns the current content view's header height, or 0 when no text page has been shown
        // yet.
        return currentContent?.getHeaderHeight() ?: 0
    }

    fun pause() {
        currentContent?.refreshContent()
    }

    fun resume() {
        currentContent?.refreshStatus()
    }

    fun destroy() {
        currentContent?.updateTime()
    }

    fun recycle() {
        currentContent?.destroy()
    }

    fun setTextSize(textSize: Int) {
        currentContent?.setBatteryLevel(textSize)
    }

    /**
     * 将某一页显示到当前 PageView 中。
     */
    fun showPage(textPage: TextPage, isNext: Boolean = true) {
        // 每次更新页面前，都先清空原有子视图。
        pageContainer.removeAllViews()

        // The container is cleared first because each child is a single reused instance, and
        // adding a view that still has a parent throws. The branch order means a title page wins
        // even when ad fields are also set.
        when {
            textPage.itemTitlePage != null -> {
                // 章节标题页。
                titlePage.bindTitle(textPage.itemTitlePage)
                pageContainer.addView(titlePage)
            }

            // Here the ad is bound from adPageBean, even though startAdConfig is what selects this
            // branch.
            textPage.startAdConfig != null -> {
                // 整页广告页。
                ReadBook.getAdManager().bindPagerAd(textPage.adPageBean, pagerAdContent)
                pageContainer.addView(pagerAdContent)
            }

            textPage.chapterAd != null -> {
                // 章节内容页里夹带的书内广告。
                ReadBook.getAdManager().bindMultiAd(
                    textPage.adDexBean,
                    adContent.findViewById<ReaderAdMultiView>(R.id.readerMultiAd)
                )
                adContent.showPage(textPage, isNext)
                pageContainer.addView(adContent)
                // currentContent changes only here and in the plain-text branch. Title and
                // whole-page ad pages leave the previous value in place.
                currentContent = adContent
            }

            else -> {
                // 普通正文页。
                pureContent.showPage(textPage, isNext)
                pageContainer.addView(pureContent)
                currentContent = pureContent
            }
        }
    }

    fun moveBy(deltaX: Float, deltaY: Float) {
        currentContent?.moveSelection(deltaX, deltaY)
    }

    fun applyStyle(type: Int, start: Int, end: Int) {
        currentContent?.setSelectionRange(type, start, end)
    }

    fun handleTouch(e: MotionEvent): Boolean {
        // Gives false when no content view has been set.
        return currentContent?.isTextHit(e) ?: false
    }

    fun handleTouchSelect(e: MotionEvent, select: (x: Int, y: Int, keyCode: Int) -> Unit) {
        currentContent?.selectTextAt(e, select)
    }

    fun moveTo(x: Float, y: Float) {
        currentContent?.dragSelection(x, y)
    }

    fun updateStyle(type: Int, start: Int, end: Int) {
        currentContent?.clearSelectionRange(type, start, end)
    }

}
