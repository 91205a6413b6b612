/*
 * An abstract reader page that shows one TextPage: a header, a footer with time, battery and page
 * number, and a ContentTextView for the body. Child views are found by id once and then reused
 * from a per-id cache. Touch and selection calls arrive in this view's coordinates. They are
 * shifted up by the header height before going to the content view, so the content view works in
 * its own coordinate space. showPage sets the page info, and the body is redrawn only when
 * refreshContent runs.
 */
package cn.lannenia.novel.module.book.read.page

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.novel.R
import cn.lannenia.novel.constants.AppConstants
import cn.lannenia.novel.module.book.read.config.ReadBookConfig
import cn.lannenia.novel.module.book.read.page.entities.TextPage
import cn.lannenia.novel.module.book.read.widget.BatteryView
import com.lannenia.baselib.util.ResourceUtils
import com.lannenia.baselib.util.StringUtils
import com.lannenia.baselib.util.ViewUtils
import java.util.Date
import java.util.HashMap

/**
 * Desc: 阅读页面内容的基础视图
 */
abstract class ContentBaseView : FrameLayout {
    /**
     * Maps a view resource id to the child found for it. It is created lazily on the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The color is read once here and applied to the footer views each time refreshStatus
        // runs.
        batteryColor = ResourceUtils.getColor(this.context, R.color.reader_battery_color)
    }

    //电池百分比
    private var batteryLevel: Int = 100
    private val batteryColor: Int

    /*同步页面内容，刷新页面内容*/
    fun showPage(textPage: TextPage, isSyncUpdate: Boolean) {
        // A page with empty text hides the header and footer and shows the loading string in its
        // place. The loading text is written into the TextPage itself, so the caller's object is
        // changed.
        val hasContent = !StringUtils.isEmpty(textPage.text)
        val headerCl = findCachedView(R.id.headerCl) as ConstraintLayout
        ViewUtils.setVisible(headerCl, hasContent)
        val footerCl = findCachedView(R.id.footerCl) as ConstraintLayout
        ViewUtils.setVisible(footerCl, hasContent)
        if (!hasContent) {
            textPage.text = context.getString(R.string.data_loading)
        }
        // This runs after the loading-text substitution, so the title and page number are still
        // shown for a page that is loading.
        updatePageInfo(textPage = textPage)
        // With isSyncUpdate false, only the info views change, and the caller must call
        // refreshContent later to redraw the body.
        if (isSyncUpdate) {
            refreshContent()
        }
    }

    /**
     * This value is the vertical offset between this view and the content view in every touch
     * method below. Before layout, View.getHeight returns 0.
     */
    fun getHeaderHeight(): Int {
        return (findCachedView(R.id.headerCl) as ConstraintLayout).height
    }

    //刷新页面UI内容
    fun refreshContent() {
        (findCachedView(R.id.contentTextView) as ContentTextView).refresh()
    }

    /**
     * Reapplies colors, the content style and the time, then pushes the stored battery level again
     * so the battery view shows it after drawing is enabled.
     */
    fun refreshStatus() {
        val readBookConfig = ReadBookConfig
        (findCachedView(R.id.footerLeftTxt) as BatteryView)?.setBatteryColor(batteryColor)
        (findCachedView(R.id.footerBatteryTxt) as BatteryView)?.setBatteryColor(batteryColor)
        (findCachedView(R.id.footerRightTxt) as BatteryView)?.setBatteryColor(batteryColor)
        (findCachedView(R.id.contentTextView) as ContentTextView).applyStyle()
        (findCachedView(R.id.footerBatteryTxt) as BatteryView)?.setDrawEnabled(true)
        updateTime()
        setBatteryLevel(batteryLevel)
    }

    /**
     * 更新时间
     */
    fun updateTime() {
        (findCachedView(R.id.footerLeftTxt) as BatteryView?)?.setText(AppConstants.timeFormat().format(Date(System.currentTimeMillis())))
    }

    /**
     * 更新状态栏、阅读信息栏字号
     */
    fun updateTextSizes() {
        (findCachedView(R.id.footerBatteryTxt) as BatteryView?)?.setTextSize(12f)
        (findCachedView(R.id.footerLeftTxt) as BatteryView?)?.setTextSize(10f)
        (findCachedView(R.id.footerRightTxt) as BatteryView?)?.setTextSize(12f)
    }

    /*更新电池信息*/
    fun setBatteryLevel(level: Int) {
        // The level is kept so refreshStatus can restore it without a new reading.
        this.batteryLevel = level
        (findCachedView(R.id.footerBatteryTxt) as BatteryView?)?.setPercent(this.batteryLevel)
    }

    /**
     * Converts y into content coordinates: a touch at y=300 under an 80 px header reaches the
     * content view as 220.
     */
    fun moveSelection(x: Float, y: Float) {
        (findCachedView(R.id.contentTextView) as ContentTextView)?.moveSelection(
            x,
            y - getHeaderHeight()
        )
    }

    fun setSelectionRange(startY: Int, startA: Int, endY: Int) {
        (findCachedView(R.id.contentTextView) as ContentTextView).setSelectionRange(startY, startA, endY)
    }

    /**
     * 更新信息
     */
    @SuppressLint("SetTextI18n")
    fun updatePageInfo(textPage: TextPage): TextPage {
        (findCachedView(R.id.chapterTitleTxt) as TextView?)?.text = textPage.title
        (findCachedView(R.id.footerRightTxt) as BatteryView?)?.text =
            "第${textPage.index + 1}/${textPage.pageSize} 页"
        // The same instance is returned. Index 0 of 12 pages is shown as "第1/12 页".
        return textPage
    }

    /**
     * The same header offset is applied here, so a hit test at the header's bottom edge checks the
     * content view's top row.
     */
    fun isTextHit(event: MotionEvent): Boolean {
        return (findCachedView(R.id.contentTextView) as ContentTextView).isTextHit(
            event.x, event.y - getHeaderHeight()
        )
    }

    /**
     * 点击事件
     */
    fun selectTextAt(event: MotionEvent, select: (Int, Int, Int) -> Unit) {
        (findCachedView(R.id.contentTextView) as ContentTextView)?.selectTextAt(
            event.x,
            event.y - getHeaderHeight(),
            select
        )
    }

    /**
     * Dragging uses the same header offset, so moveSelection and dragSelection agree on positions.
     */
    fun dragSelection(x: Float, y: Float) {
        (findCachedView(R.id.contentTextView) as ContentTextView)?.dragSelection(
            x,
            y - getHeaderHeight()
        )
    }

    /**
     * The arguments are handed to the content view unchanged, with no coordinate shift.
     */
    fun clearSelectionRange(startY: Int, startA: Int, endY: Int) {
        (findCachedView(R.id.contentTextView) as ContentTextView)?.clearSelectionRange(startY, startA, endY)
    }

    fun clearSelection() {
        (findCachedView(R.id.contentTextView) as ContentTextView)?.clearSelection()
    }

    /**
     * The first call for an id searches the view tree, and later calls return the cached result.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var viewCached = viewCache!!.get(id)
        if (viewCached == null) {
            // findViewById searches this view and its descendants.
            viewCached = findViewById(id)
            viewCache!!.put(id, viewCached)
        }
        return viewCached
    }
}
