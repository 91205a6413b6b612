/*
 * Models one page of a chapter. It lays the raw text out into positioned lines with a horizontal
 * range for each character, builds ad descriptors lazily from the chapter and page config, and
 * formats a reading percentage. format() must run before upLinesPosition(), because it fills
 * textLines and sets height, and the stretch step relies on both. The ad getters store the AdInfo
 * they build in adDex24Bean and pageAdBean, so later calls return that same object.
 */
package cn.lannenia.novel.module.book.read.page.entities

import android.text.Layout
import android.text.StaticLayout

import cn.lannenia.novel.basecomponent.bean.AppConfig
import cn.lannenia.novel.ad.model.AdInfo
import cn.lannenia.novel.module.book.read.page.PageFactory
import cn.lannenia.novel.netunit.bean.AdsConfigBean
import cn.lannenia.novel.netunit.bean.ChapterAd
import cn.lannenia.novel.netunit.bean.ChapterItemTitle
import cn.lannenia.novel.netunit.bean.ChapterTbConf
import cn.lannenia.novel.netunit.bean.ReadAdsBannerBean

import com.scwang.smartrefresh.layout.util.DensityUtil

import java.text.DecimalFormat

data class TextPage(
        var index: Int = 0,
        //当前页内的文字内容
        var text: String = "",
        //章节标题
        var title: String = "",

        val textLines: MutableList<TextLine> = mutableListOf(),

        var pageSize: Int = 0,

        var chapterSize: Int = 0,

        var chapterIndex: Int = 0,

        var height: Float = 0f,

        var chapterAd: ChapterAd? = null,
        val itemTitlePage: ChapterItemTitle? = null,
        val startAdConfig: AdsConfigBean? = null,
        var bottomAd: ReadAdsBannerBean? = null,
        val TbKeywordConf: ChapterTbConf? = null,

        var adDex24Bean: AdInfo? = null,
        var pageAdBean: AdInfo? = null,
        //加载失败的章节标题，非空时为错误页
        val itemErrorPage: String? = null) {

    /**
     * Lays out only when no lines exist yet and the visible width is known, so calling it again
     * does not duplicate lines. Empty text leaves textLines empty and height at 0.
     */
    fun format(): TextPage {
        if (textLines.isEmpty() && PageFactory.visibleWidth() > 0) {
            if (text.length > 0) {
                val layout = StaticLayout(text, PageFactory.contentPaint(),
                        PageFactory.visibleWidth(), Layout.Alignment.ALIGN_NORMAL, 1f,
                        0f, false)
                var start = 0
                val count: Int
                var line: TextLine
                var charWidth: Float
                // Centers the text block vertically, e.g. a visible height of 800 and a layout
                // height of 600 give an offset of 100. A layout taller than the visible area is
                // clamped to 0 so the text starts at the top padding.
                var offsetY = (PageFactory.visibleHeight() - layout.height) / 2
                if (offsetY < 0) {
                    offsetY = 0f
                }
                var offsetX: Float

                count = layout.lineCount
                for (i in 0 until count) {
                    line = TextLine()
                    line.lineTop = PageFactory.paddingTop() + offsetY + layout.getLineTop(i)
                    line.lineBase = PageFactory.paddingTop() + offsetY + layout.getLineBaseline(i)
                    line.lineBottom = PageFactory.paddingTop() + offsetY + layout.getLineBottom(i)
                    // Each line is centered on its own width, e.g. a visible width of 600 and a
                    // line width of 580 shift it 10 to the right of the left padding.
                    offsetX = PageFactory.paddingLeft() + (PageFactory.visibleWidth() - layout.getLineMax(i)) / 2
                    start = layout.getLineStart(i)
                    val length = layout.getLineEnd(i)
                    line.text = text.substring(start, length)

                    // Widths accumulate from the line's left edge, so each character's right edge
                    // becomes the next character's left edge.
                    while (start < length) {
                        val c = text[start].toString()
                        charWidth = offsetX + StaticLayout.getDesiredWidth(c, PageFactory.contentPaint())
                        line.addTextChar(c, offsetX, charWidth, false)
                        offsetX = charWidth
                        start++
                    }
                    textLines.add(line)
                }
                // Height is set to the full visible height, not the layout height, and
                // upLinesPosition() measures the leftover space against it.
                height = PageFactory.visibleHeight()
            }
        }
        return this
    }

    /**
     * The AdInfo is built once, and only when chapterAd is present. If ad_source_config is null,
     * an AdInfo with no id or size is still cached. Backup ids are copied only when the primary
     * config exists.
     */
    val adDexBean: AdInfo? get() {
        if (adDex24Bean == null) {
            chapterAd?.let {
                val ad_source_config = it.ad_source_config
                val backup_ad_source_config = it.backup_ad_source_config
                adDex24Bean = AdInfo()
                ad_source_config?.let { config ->
                    adDex24Bean?.adId = config.pid
                    adDex24Bean?.sdk_type = config.ad_source
                    backup_ad_source_config?.let { backConfig ->
                        adDex24Bean?.backupAdId = backConfig.pid
                        adDex24Bean?.backupSdk = backConfig.ad_source
                    }
                    adDex24Bean?.expressWidth = 315
                    adDex24Bean?.expressHeight = 250
                    adDex24Bean?.title = title
                }
            }
        }
        return adDex24Bean
    }

    val adPageBean: AdInfo? get() {
        if (pageAdBean == null) {
            startAdConfig?.let {
                pageAdBean = AdInfo()
                pageAdBean?.adId = it.ad_pid
                pageAdBean?.sdk_type = "jrtt_tmp"
                if (it.ad_display == AdsConfigBean.DISPLAY_MIDDLE_VIDEO) {
                    // Width is the screen width in dp minus 40, and height keeps a 264:320 ratio,
                    // e.g. a 360 dp screen gives 320 by 264.
                    pageAdBean?.expressWidth = DensityUtil.px2dp(AppConfig.main_screenWidth.toFloat()).toInt() - 40
                    pageAdBean?.expressHeight = pageAdBean?.expressWidth!! * 264 / 320
                } else {
                    pageAdBean?.expressWidth = 270
                    pageAdBean?.expressHeight = 480
                }
            }
        }
        return pageAdBean
    }

    fun getReadProgress(): String {
        val df = DecimalFormat("0.0%")
        var percent = "0.0%"
        // Without a chapter count, or on the first chapter with no pages, progress stays at 0.0%.
        if (chapterSize == 0 || (pageSize == 0 && chapterIndex == 0)) {
            return percent
        }
        if (pageSize == 0) {
            // With no page count, the current chapter counts as finished, e.g. chapter 2 of 10
            // gives 30.0%.
            percent = df.format((chapterIndex + 1.0f).toDouble() / chapterSize.toDouble())
        } else {
            // Progress is the fraction of earlier chapters plus this page's share of one chapter,
            // e.g. chapterIndex 2, chapterSize 10, index 4 and pageSize 5 give 0.2 + 0.1 =
            // "30.0%".
            percent = df.format(
                    (chapterIndex * 1.0f / chapterSize).toDouble()
                            + (1.0f / chapterSize * (index + 1)).toDouble() / pageSize)
            // Rounding can show 100.0% before the end, so the value is capped at 99.9% unless this
            // is the last page of the last chapter.
            if (percent == "100.0%" && (chapterIndex + 1 != chapterSize || index + 1 != pageSize)) {
                percent = "99.9%"
            }
        }
        return percent
    }

    fun upLinesPosition(): PageFactory {
        var factory = PageFactory
        if (textLines.size > 1) {
            var expand: Float
            // A chapter ad shrinks the usable height, so the leftover space is measured against
            // the smaller area.
            expand = if (chapterAd != null) {
                //增加广告要减少内容长度
                factory.adVisibleHeight() - height
            } else {
                factory.visibleHeight() - height
            }
            var textLine = textLines.last()
            // Only stretch the lines when the remaining space is smaller than one line
            if (expand < textLine.lineBottom - textLine.lineTop) {
                var visibleBottom: Float
                var lastLineBottom: Float
                if (chapterAd != null) {
                    visibleBottom = factory.adVisibleBottom().toFloat()
                    lastLineBottom = textLines.last().lineBottom
                } else {
                    visibleBottom = factory.visibleBottom().toFloat()
                    lastLineBottom = textLines.last().lineBottom
                }
                // The gap is re-measured from the last line's bottom to the visible bottom. A
                // negative gap pulls the lines up instead of pushing them down.
                expand = visibleBottom - lastLineBottom
                if (expand != 0f) {
                    height += expand
                    // The gap is split across the spaces between lines, and line i moves by i
                    // times that share. For example, a 30 px gap over 4 lines gives 10 per space,
                    // the first line stays put, and the last line moves 30 and lands on the
                    // visible bottom. Single-line pages never get here.
                    expand /= (textLines.size - 1)
                    for (i in 1 until textLines.size) {
                        textLine = textLines[i]
                        textLine.lineTop = textLine.lineTop + (i * expand)
                        textLine.lineBase = textLine.lineBase + (i * expand)
                        textLine.lineBottom = textLine.lineBottom + (i * expand)
                    }
                }
            }
        }
        return factory
    }
}
