/*
 * ReadBook is a process-wide singleton that keeps the reading state of one open book: the current
 * chapter order, the page within it, and a three-chapter window of paginated TextChapters
 * (previous, current, next). openBook resets the state. loadChapterContent reads a chapter row
 * from the database and uses locally stored content or asks ChapterModel to fetch it.
 * contentLoadFinish paginates the text with PageFactory and puts it into the window slot that
 * matches its order relative to chapterIndex, then tells the PageListener. markLoading and
 * unmarkLoading stop the same order from loading twice at once, and ad reports build up until they
 * are sent with the next successful chapter fetch.
 */
package cn.lannenia.novel.service.reading

import cn.etouch.ecalendar.common.libs.EcalendarLib
import cn.etouch.logger.Logger
import cn.lannenia.novel.App
import cn.lannenia.novel.R
import cn.lannenia.novel.ad.cache.AdCacheLoader
import cn.lannenia.novel.ad.model.AdInfo
import cn.lannenia.novel.basecomponent.bean.ApiResult
import cn.lannenia.novel.basecomponent.callback.Callback
import cn.lannenia.novel.book.read.model.ChapterModel
import cn.lannenia.novel.common.helper.ActivityHelper
import cn.lannenia.novel.module.book.model.bean.Book
import cn.lannenia.novel.module.book.model.bean.BookChapter
import cn.lannenia.novel.module.book.model.bean.ChapterDetail
import cn.lannenia.novel.module.book.read.page.PageFactory
import cn.lannenia.novel.module.book.read.page.entities.TextChapter
import cn.lannenia.novel.module.book.read.page.entities.TextPage
import cn.lannenia.novel.netunit.bean.ChapterAdsReportBean
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean
import com.lannenia.baselib.util.AppContextHolder
import com.lannenia.baselib.util.Tools
import com.lannenia.baselib.util.coroutine.Coroutine.Companion.execute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Collections

object ReadBook {
    //章节的总数
    private var totalChapters: Int = 0
    /**
     * Zero-based page inside the current chapter. It can point past the chapter's last page, which
     * is why curPageIndex clamps it.
     */
    private var pageIndex = 0
    /**
     * Order of the current chapter. openBook copies it from book.durChapterOrder, and it moves by
     * one per chapter change.
     */
    private var chapterIndex = 1
    /**
     * sourceName and chapterCount are passed to ChapterModel.setBookParams in initAdLoader.
     */
    private var sourceName = ""
    private var chapterCount = ""
    private var pageListener: PageListener? = null
    private var prevChapter: TextChapter? = null
    private var curChapter: TextChapter? = null
    private var nextChapter: TextChapter? = null
    private var chapterTitle: String? = null
    /**
     * Forwarded to fetchChapter on every network request for chapter content.
     */
    private var adsEnabled = false
    private val adCache = AdCacheLoader(App.getInstance())
    // 正在下载的章节
    private val loadingChapters = arrayListOf<Int>()
    /**
     * Stays null until initAdLoader runs with a non-null book. While it is null,
     * requestChapterContent does nothing.
     */
    private var adLoader: ChapterModel? = null
    /**
     * Serialized to JSON under its own lock and sent with each chapter fetch. A successful
     * response clears it.
     */
    private val chapterAdsReports = Collections.synchronizedList(ArrayList<ChapterAdsReportBean>())
    /**
     * Keyed by masterChapterId and filled only from network responses. A chapter paginated from
     * local content gets whatever detail is already stored for it, or null.
     */
    private val chapterDetails = linkedMapOf<String, ChapterDetail?>()
    /**
     * Assigned only by openBook. Every loader and saveRead does nothing while it is null.
     */
    var book: Book? = null
        private set

    fun getChapterCount(): Int = totalChapters
    fun getCurChapter(): TextChapter? = curChapter
    fun getChapterIndex(): Int = chapterIndex
    fun getPageIndex(): Int = pageIndex
    fun getAdManager(): AdCacheLoader = adCache
    fun isAdsEnabled(): Boolean = adsEnabled
    fun getChapterTitle(): String? = chapterTitle
    fun getNextChapter(): TextChapter? = nextChapter
    fun getPrevChapter(): TextChapter? = prevChapter
    fun getPageListener(): PageListener? = pageListener

    /**
     * Runs on execute's background path. It copies the current order and page into the book, and
     * it takes the title from the database chapter row only when that row exists. It then writes
     * the whole Book back through bookDao.
     */
    fun saveRead() {
        execute {
            book?.let {
                it.lastCheckCount = 0
                it.durChapterTime = System.currentTimeMillis()
                it.durChapterOrder = getChapterIndex()
                it.durChapterPos = getPageIndex()
                App.mDb.chapterDao().getChapter(it.bookId, getChapterIndex())?.let { chapter->
                    it.durChapterTitle = chapter.chapterName
                }
                App.mDb.bookDao().updateBook(it)
            }
        }
    }

    /**
     * Clamps to the chapter's last page when pageIndex has run past it. For example, pageIndex 7
     * with pageSize 5 gives 4. With no current chapter, the raw pageIndex is returned.
     */
    val curPageIndex: Int
        get() {
            curChapter?.let {
                return if (pageIndex < it.pageSize) {
                    pageIndex
                } else {
                    it.pageSize - 1
                }
            }
            return pageIndex
        }

    /**
     * Offsets -1, 0 and 1 match the relativePosition that contentLoadFinish passes to
     * updateContent. Any other offset yields null.
     */
    fun getChapterByOffset(offset: Int): TextChapter? {
        return when (offset) {
            -1 -> prevChapter
            0 -> curChapter
            1 -> nextChapter
            else -> null
        }
    }

    fun setChapterCount(size: Int) {
        totalChapters = size
    }

    fun setChapterIndex(chapterIndex: Int) {
        ReadBook.chapterIndex = chapterIndex
    }

    fun setPrevChapter(prevChapter: TextChapter?) {
        ReadBook.prevChapter = prevChapter
    }

    fun setNextChapter(nextChapter: TextChapter?) {
        ReadBook.nextChapter = nextChapter
    }

    fun setAdsEnabled(enabled: Boolean) {
        adsEnabled = enabled
    }

    /**
     * It persists the position first and then pushes the new page's text to the listener.
     */
    fun setPageIndex(pageIndex: Int) {
        ReadBook.pageIndex = pageIndex
        saveRead()
        updatePage()
    }

    /**
     * 将章节各页中的广告交给广告缓存
     */
    private fun collectChapterAds(chapter: TextChapter?) {
        chapter ?: return
        val list = arrayListOf<AdInfo>()
        chapter.pages.forEach {
            it.adDexBean?.let { ad -> list.add(ad) }
            it.adPageBean?.let { ad -> list.add(ad) }
        }
        // The list may be empty when no page carries an ad. It is still handed to the cache.
        adCache.requestAds(list)
    }

    fun setCurChapter(curChapter: TextChapter?) {
        ReadBook.curChapter = curChapter
    }

    fun setPageListener(pageListener: PageListener?) {
        ReadBook.pageListener = pageListener
    }

    /**
     * A null book leaves any earlier adLoader in place.
     */
    fun initAdLoader(book: Book?) {
        book ?: return
        adLoader = ChapterModel().apply {
            setBookParams(book.bookId, sourceName, chapterCount)
        }
    }

    /**
     * Unlike setChapterTitle, it also asks the listener to redraw the content.
     */
    fun setChapterTitleAndRefresh(title: String?) {
        chapterTitle = title
        pageListener?.updateContent()
    }

    fun setChapterTitle(title: String?) {
        chapterTitle = title
    }

    /**
     * totalChapters goes back to 0, so moveToNextChapter refuses to move until setChapterCount is
     * called. The cleared window is refilled by later loadChapterContent calls.
     */
    fun openBook(book: Book) {
        ReadBook.book = book
        chapterIndex = book.durChapterOrder
        pageIndex = book.durChapterPos
        totalChapters = 0
        curChapter = null
        prevChapter = null
        nextChapter = null
        initAdLoader(book)
    }

    fun moveToNextChapter(upContent: Boolean): Boolean {
        // Chapter orders start at 1 and go up to totalChapters - 1. While totalChapters is 0, as
        // after openBook, this never moves.
        if (chapterIndex < totalChapters - 1) {
            // Example: with chapterIndex 3 and totalChapters 10, the order becomes 4. The old
            // current chapter becomes prev, and next becomes current.
            pageIndex = 0
            chapterIndex++
            prevChapter = curChapter
            curChapter = nextChapter
            nextChapter = null
            book?.let { book ->
                if (curChapter == null) {
                    // The next slot had not been paginated yet, so the new current chapter is
                    // loaded now. The same loader skips it if that order is already loading.
                    loadChapterContent(chapterIndex, upContent, false)
                } else if (upContent) {
                    pageListener?.updateContent()
                }
                loadChapterContent(chapterIndex + 1, upContent, false)
                // 做缓存处理
                GlobalScope.launch(Dispatchers.IO) {
                    for (index in 2..5) {
                        delay(100L)
                        loadChapter(chapterIndex + index)
                    }
                }
            }
            // The new position is saved before the view refresh, so the stored order matches what
            // is shown.
            saveRead()
            pageListener?.refreshView()
            updatePage()
            return true
        }
        return false
    }

    fun moveToPrevChapter(upContent: Boolean, toLast: Boolean = true): Boolean {
        if (chapterIndex > 1) {
            // With toLast, reading resumes on the previous chapter's last page. It falls back to
            // page 0 when that chapter was not paginated.
            pageIndex = if (toLast) prevChapter?.lastIndex ?: 0 else 0
            chapterIndex--
            nextChapter = curChapter
            curChapter = prevChapter
            prevChapter = null
            book?.let {
                if (curChapter == null) {
                    loadChapterContent(chapterIndex, upContent, false)
                } else if (upContent) {
                    pageListener?.updateContent()
                }
                loadChapterContent(chapterIndex - 1, upContent, false)
                GlobalScope.launch(Dispatchers.IO) {
                    // This prefetches orders -5 to -2 around the new index, with 100 ms between
                    // them. For example, from 6 it fetches 1 to 4.
                    for (index in -5..-2) {
                        delay(100L)
                        loadChapter(chapterIndex + index)
                    }
                }
            }
            saveRead()
            pageListener?.refreshView()
            updatePage()
            return true
        }
        return false
    }

    /**
     * It uses the raw pageIndex, not the clamped curPageIndex. It sends nothing while the current
     * chapter is unset.
     */
    private fun updatePage() {
        curChapter?.let { chapter ->
            pageListener?.updatePageText(chapter.page(pageIndex))
        }
    }

    /**
     * The ad cache is emptied first. Each of the three window orders is then reloaded, with
     * upContent left at its default of true.
     */
    fun reloadChapters(upContent: Boolean) {
        adCache.clearAll()
        loadChapterContent(chapterIndex, upContentAfterNetwork = upContent)
        loadChapterContent(chapterIndex + 1, upContentAfterNetwork = upContent)
        loadChapterContent(chapterIndex - 1, upContentAfterNetwork = upContent)
    }

    /**
     * Only the first caller for an order passes markLoading. Local content is transformed with
     * doTheSecrypt(…, 8) and unmarked here. Otherwise requestChapterContent takes over and unmarks
     * in its callback. A missing database row or a thrown error unmarks at once.
     */
    fun loadChapterContent(chapterOrder: Int, upContent: Boolean = true, upContentAfterNetwork: Boolean) {
        book?.let { book ->
            if (markLoading(chapterOrder)) {
                execute {
                    App.mDb.chapterDao().getChapter(book.bookId, chapterOrder)?.let { chapter ->
                        val content = ActivityHelper.loadContent(book, chapter)
                        if (content != null) {
                            val decodeString = EcalendarLib.getInstance().doTheSecrypt(content, 8)
                            contentLoadFinish(chapter, decodeString, upContent, upContentAfterNetwork)
                            unmarkLoading(chapter.chapterOrder)
                        } else {
                            requestChapterContent(chapter, upContentAfterNetwork)
                        }
                    } ?: unmarkLoading(chapterOrder)
                }.thenError {
                    unmarkLoading(chapterOrder)
                }
            }
        }
    }

    /**
     * Returns true only when the order was not already loading, so two callers for the same order
     * cannot both start a load.
     */
    private fun markLoading(chapterOrder: Int): Boolean {
        synchronized(this) {
            if (!loadingChapters.contains(chapterOrder)) {
                loadingChapters.add(chapterOrder)
                return true
            }
        }
        return false
    }

    private fun unmarkLoading(chapterOrder: Int) {
        synchronized(this) {
            loadingChapters.remove(chapterOrder)
        }
    }

    /**
     * Prefetch only. If content is stored locally, nothing is paginated. A network fetch ends in
     * contentLoadFinish, which drops orders outside the current window.
     */
    private fun loadChapter(chapterOrder:Int) {
        book?.let { book ->
            if (markLoading(chapterOrder)) {
                execute {
                    App.mDb.chapterDao().getChapter(book.bookId, chapterOrder)?.let { chapter ->
                        if (ActivityHelper.hasLocalContent(book, chapter)) {
                            unmarkLoading(chapter.chapterOrder)
                        } else {
                            requestChapterContent(chapter, false)
                        }
                    } ?: unmarkLoading(chapterOrder)
                }.thenError {
                    unmarkLoading(chapterOrder)
                }
            }
        }
    }

    /**
     * Orders outside chapterIndex ± 1 are ignored, using the index at the time this runs. For
     * example, at chapterIndex 5 only 4, 5 and 6 are paginated. This keeps stale prefetches out of
     * the window.
     */
    private fun contentLoadFinish(chapter: BookChapter, content: String, upContent: Boolean, upContentAfterNetwork: Boolean) {
        execute {
            val preCacheOrder = chapterIndex - 1
            val nextCacheOrder = chapterIndex + 1
            if (preCacheOrder <= chapter.chapterOrder && nextCacheOrder >= chapter.chapterOrder) {
                val paragraphs = ActivityHelper.splitContent(chapter.chapterName, content)
                val detail = chapterDetails[chapter.masterChapterId]
                Logger.d("chapterOrder---> ${chapter.chapterOrder}   $chapterIndex")
                when (chapter.chapterOrder) {
                    // Only the current chapter triggers refreshView and a page-text update.
                    // Neighbours just fill their slot and notify with offset -1 or 1.
                    chapterIndex -> {//加载当前章节
                        setCurChapter(
                                PageFactory.createChapter(chapter, detail, paragraphs, totalChapters)
                        )
                        if (upContent) {
                            pageListener?.updateContent(resetPage = upContentAfterNetwork)
                        }
                        pageListener?.refreshView()
                        updatePage()
                        collectChapterAds(curChapter)
                    }
                    chapterIndex - 1 -> {//加载上一章节
                        setPrevChapter(
                                PageFactory.createChapter(chapter, detail, paragraphs, totalChapters)
                        )
                        if (upContent) {
                            pageListener?.updateContent(-1, resetPage = upContentAfterNetwork)
                        }
                        collectChapterAds(prevChapter)
                    }
                    chapterIndex + 1 -> {//加载下一章节
                        setNextChapter(
                                PageFactory.createChapter(chapter, detail, paragraphs, totalChapters)
                        )
                        if (upContent) {
                            pageListener?.updateContent(1, resetPage = upContentAfterNetwork)
                        }
                        collectChapterAds(nextChapter)
                    }
                }
            }
        }
    }

    private fun requestChapterContent(chapter: BookChapter, upContentAfterNetwork: Boolean) {
        book?.let { book ->
            adLoader?.let {
                it.fetchChapter(
                        chapter.masterChapterId,
                        synchronized(chapterAdsReports) { Tools.getGson().toJson(chapterAdsReports) },
                        adsEnabled,
                        object : Callback<ChapterInfoV3Bean.ChapterInfoV3Beans> {
                            override fun onError(obj: Any?) {
                                if (obj is ApiResult) {
                                    // An ApiResult error shows its desc, or the fallback text, as
                                    // the chapter's content. Any other error type only clears the
                                    // loading mark.
                                    contentLoadFinish(chapter, obj.desc ?: "未知错误", true, upContentAfterNetwork)
                                }
                                unmarkLoading(chapter.chapterOrder)
                            }

                            override fun onSuccess(t: ChapterInfoV3Bean.ChapterInfoV3Beans?) {
                                // The reports were sent with this request, so they are dropped.
                                // Reports added during the request are dropped as well.
                                chapterAdsReports.clear()
                                if (t == null) {
                                    // A null body is paginated as the content_empty string, so the
                                    // reader shows a message rather than a blank chapter.
                                    contentLoadFinish(chapter, AppContextHolder.getContext().getString(R.string.content_empty), true, upContentAfterNetwork)
                                } else {
                                    t.chapter_detail?.let { detail ->
                                        val content = detail.chapter_content
                                        // The raw response text is saved before the doTheSecrypt
                                        // transform. Local loads in loadChapterContent therefore
                                        // apply the same transform to it.
                                        ActivityHelper.saveContent(book, chapter, content)
                                        //更新信息
                                        t.item_title_page_dto?.let { bookInfo ->
                                            book.author = bookInfo.author
                                            book.cover = bookInfo.item_cover
                                            book.name = bookInfo.item_name
                                            book.countReaderDesc = bookInfo.counter_reader_desc
                                            book.durChapterTitle = t.chapter_detail?.chapter_title
                                        }
                                        val chapterDetail = t.chapter_ad
                                        val rewardDesc = t.incentive_info?.desc
                                        // The detail is stored before contentLoadFinish runs, so
                                        // pagination of this chapter can find it by
                                        // masterChapterId.
                                        chapterDetails[chapter.masterChapterId] = ChapterDetail(
                                                chapterDetail,
                                                t.item_title_page_dto,
                                                rewardDesc,
                                                t.payment,
                                                t.bottom_ad,
                                                t.start_ad?.normal_config,
                                                t.tb_key_word_conf
                                        )
                                        val decodeString = EcalendarLib.getInstance().doTheSecrypt(content, 8)
                                        contentLoadFinish(chapter, decodeString, true, upContentAfterNetwork)
                                    }
                                }
                                // The mark is cleared even when chapter_detail is null and nothing
                                // was paginated, so the order can be requested again.
                                unmarkLoading(chapter.chapterOrder)
                            }

                            override fun onComplete(obj: Any?) {
                            }
                        })
            }
        }
    }

    /**
     * Reports with a null location or ad_source are dropped.
     */
    fun addChapterAdsReport(report: ChapterAdsReportBean?) {
        if (report == null || report.location == null || report.ad_source == null) {
            return
        }
        if (chapterAdsReports.size > 0) {
            synchronized(chapterAdsReports) {
                // Reports with the same location and ad_source are merged by adding their counts.
                // For example, pull 3 and success 2 plus a new pull 1 and success 1 become 4 and
                // 3.
                for (chapterAdsReport in chapterAdsReports) {
                    if (chapterAdsReport.location == report.location
                            && chapterAdsReport.ad_source == report.ad_source) {
                        //合并数据
                        chapterAdsReport.pull_amount += report.pull_amount
                        chapterAdsReport.success_amount += report.success_amount
                        return
                    }
                }
            }
            chapterAdsReports.add(report)
        } else {
            chapterAdsReports.add(report)
        }
    }

    /**
     * Implemented by the reading view. relativePosition uses the same -1, 0 and 1 offsets as
     * getChapterByOffset.
     */
    interface PageListener {
        fun updateContent(relativePosition: Int = 0, resetPage: Boolean = true)
        fun updatePageText(page: TextPage)
        fun refreshView()
    }
}
