/*
 * Shows one reader page of plain text, with no ad area, from the view_pure_page layout. Setup
 * matches the ad variant: inflate, apply text sizes and status, and forward page info from
 * contentTextView to updatePageInfo. Each page given to showPage then goes to that single text
 * view.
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

class ContentPureView : ContentBaseView {

    private var viewCache: HashMap<Int, View>? = null

    @JvmOverloads
    constructor(mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(mContext) {
        FrameLayout.inflate(getContext(), R.layout.view_pure_page, this)
        updateTextSizes()
        refreshStatus()
        (findCachedView(R.id.contentTextView) as ContentTextView).setPageInfoListener {
            updatePageInfo(it)
        }
    }

    override fun showPage(textPage: TextPage, pageTurn: Boolean) {
        super.showPage(textPage, pageTurn)
        (findCachedView(R.id.contentTextView) as ContentTextView).setContent(textPage)
    }

    /**
     * Uses the same per-id lazy cache as the ad variant, so each id costs one findViewById once a
     * non-null view is found.
     */
    private fun findCachedView(viewId: Int): View? =
        (viewCache ?: hashMapOf<Int, View>().also { viewCache = it })
            .getOrPut(viewId) { findViewById(viewId) }
}
