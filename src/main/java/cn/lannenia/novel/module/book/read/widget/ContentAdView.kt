/*
 * Shows one reader page with an ad area, built from the view_ad_page layout. The constructor
 * inflates the layout, applies text sizes and status from ContentBaseView, and forwards page info
 * reported by contentTextView to updatePageInfo. Each showPage call makes the ad view visible and
 * passes the same TextPage to both contentTextView and contentNextTextView.
 */
package cn.lannenia.novel.module.book.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.lannenia.novel.R
import cn.lannenia.novel.module.book.read.page.ContentBaseView
import cn.lannenia.novel.module.book.read.page.ContentTextView
import cn.lannenia.novel.module.book.read.page.entities.TextPage
import cn.lannenia.novel.module.reader.readerwidget.widget.ReaderAdMultiView
import com.lannenia.baselib.util.visible

class ContentAdView : ContentBaseView {
    private var viewCache: HashMap<Int, View>? = null

    @JvmOverloads
    constructor(mContext: Context, attrs: AttributeSet? = null) : super(mContext, attrs) {
        FrameLayout.inflate(getContext(), R.layout.view_ad_page, this)
        updateTextSizes()
        refreshStatus()
        (findCachedView(R.id.contentTextView) as ContentTextView).setPageInfoListener {
            updatePageInfo(it)
        }
    }

    override fun showPage(textPage: TextPage, pageTurn: Boolean) {
        super.showPage(textPage, pageTurn)
        val readerMultiAd = (findCachedView(R.id.readerMultiAd) as ReaderAdMultiView)
        readerMultiAd.visible()
        (findCachedView(R.id.contentTextView) as ContentTextView).setContent(textPage, true)
        (findCachedView(R.id.contentNextTextView) as ContentTextView).setContent(textPage, true, false)
    }

    /**
     * Creates the map on first use and remembers each found view by id. getOrPut does not keep a
     * null result, so a failed lookup is repeated on the next call.
     */
    private fun findCachedView(viewId: Int): View? =
        (viewCache ?: hashMapOf<Int, View>().also { viewCache = it })
            .getOrPut(viewId) { findViewById(viewId) }
}
