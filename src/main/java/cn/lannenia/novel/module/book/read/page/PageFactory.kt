/*
 * Splits a chapter's text into screen-sized pages and wraps each page in a TextPage with the
 * chapter's ad and title data. Every size is worked out from the current display metrics in dp or
 * sp. The text area is the screen minus 16dp on each side, a 40dp header and a 30dp footer. The
 * paint, padding and visible area used for cutting pages are also exposed, so a caller can lay the
 * text out with the same measures.
 */
package cn.lannenia.novel.module.book.read.page

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import cn.lannenia.novel.module.book.model.bean.BookChapter
import cn.lannenia.novel.module.book.model.bean.ChapterDetail
import cn.lannenia.novel.module.book.read.page.entities.TextChapter
import cn.lannenia.novel.module.book.read.page.entities.TextPage
import com.lannenia.baselib.util.AppContextHolder

/**
 * 把章节内容按屏幕可见区域分页；区域为屏幕减去四边留白和页眉页脚
 */
object PageFactory {
    private const val PADDING_DP = 16f
    private const val HEADER_DP = 40f
    private const val FOOTER_DP = 30f
    private const val TEXT_SP = 18f
    // 章末广告占用的高度
    private const val AD_DP = 250f

    /**
     * A getter that is read anew on each call, so sizes follow the current metrics.
     */
    private val metrics get() = AppContextHolder.getContext().resources.displayMetrics

    private fun dp(value: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)

    /**
     * Created once, on first use. Its text size comes from the metrics at that moment and does not
     * change afterwards.
     */
    private val paint: TextPaint by lazy {
        TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SP, metrics)
        }
    }

    fun contentPaint(): TextPaint = paint

    fun paddingLeft(): Float = dp(PADDING_DP)

    fun paddingTop(): Float = dp(HEADER_DP)

    /**
     * For example, a 1080px-wide screen at density 3 gives 1080 - 96 = 984px.
     */
    fun visibleWidth(): Int = (metrics.widthPixels - 2 * dp(PADDING_DP)).toInt()

    /**
     * For example, a 1920px-high screen at density 3 gives 1920 - 120 - 90 = 1710px.
     */
    fun visibleHeight(): Float = metrics.heightPixels - dp(HEADER_DP) - dp(FOOTER_DP)

    fun visibleBottom(): Int = (paddingTop() + visibleHeight()).toInt()

    /**
     * The same area less 250dp: for example, 1710 - 750 = 960px at density 3.
     */
    fun adVisibleHeight(): Float = visibleHeight() - dp(AD_DP)

    fun adVisibleBottom(): Int = (paddingTop() + adVisibleHeight()).toInt()

    /**
     * The paragraphs are joined line by line, then lines are filled into a page until the next one would pass the visible height. The chapter's
     * ads and title page from detail go on its first page, the bottom banner on every page.
     */
    fun createChapter(chapter: BookChapter, detail: ChapterDetail?, paragraphs: List<String>, chapterCount: Int): TextChapter {
        // Joined with newlines, so each paragraph starts on a new layout line. Pages are cut at
        // line starts, so joining the page strings gives back content unchanged.
        val content = paragraphs.joinToString("\n")
        val texts = arrayListOf<String>()
        // A zero width or empty text is not laid out and becomes a single page holding content as
        // it is.
        if (visibleWidth() > 0 && content.isNotEmpty()) {
            // A spacing multiplier of 1 and extra of 0 keep line heights as the paint measures
            // them.
            val layout = StaticLayout(content, contentPaint(), visibleWidth(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
            var pageStart = 0
            var pageTop = 0
            for (i in 0 until layout.lineCount) {
                if (layout.getLineBottom(i) - pageTop > visibleHeight() && i > 0) {
                    val end = layout.getLineStart(i)
                    texts.add(content.substring(pageStart, end))
                    pageStart = end
                    pageTop = layout.getLineTop(i)
                }
            }
            // Whatever is left after the last cut always becomes one more page.
            texts.add(content.substring(pageStart))
        } else {
            texts.add(content)
        }
        // chapterAd goes on the last page, itemTitlePage and startAdConfig on the first, and
        // bottomAd and TbKeywordConf on every page. A one-page chapter gets all of them, and a
        // null detail leaves all of them null.
        val pages = texts.mapIndexed { index, text ->
            TextPage(
                    index = index,
                    text = text,
                    title = chapter.chapterName,
                    pageSize = texts.size,
                    chapterSize = chapterCount,
                    chapterIndex = chapter.chapterOrder,
                    chapterAd = if (index == texts.size - 1) detail?.chapterAd else null,
                    itemTitlePage = if (index == 0) detail?.itemTitlePage else null,
                    startAdConfig = if (index == 0) detail?.startAdConfig else null,
                    bottomAd = detail?.bottomAd,
                    TbKeywordConf = detail?.TbKeywordConf
            ).format()
        }
        return TextChapter(chapter.chapterOrder, chapter.chapterName, pages, chapterCount)
    }
}
