/*
 * A title page view that inflates R.layout.reader_title_page into itself. bindTitle fills it from
 * a ChapterItemTitle: a rounded cover image loaded through ImageLoader, the book name and the
 * author. The constructors only inflate, so bindTitle can be called at any time after construction
 * and called again to rebind.
 */
package cn.lannenia.novel.module.book.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.etouch.eloader.image.ETImageView
import cn.lannenia.novel.R
import cn.lannenia.novel.netunit.bean.ChapterItemTitle
import com.lannenia.baselib.notification.ImageLoader
import kotlinx.android.synthetic.main.reader_title_page.*

class ReaderTitlePage : FrameLayout {

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.reader_title_page, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.reader_title_page, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(getContext(), R.layout.reader_title_page, this)
    }

    fun bindTitle(itemTitlePage: ChapterItemTitle) {
        bookIconIv.setShape(ETImageView.ImageShape.ROUNDED)
        bookIconIv.setRoundRadius(8)
        // The same default cover drawable is used as the placeholder while loading and as the
        // fallback on error.
        ImageLoader.load(getContext(), itemTitlePage.item_cover).placeholder(R.drawable.ic_book_cover_default_small).error(R.drawable.ic_book_cover_default_small).into(bookIconIv)
        bookNameTxt.text = itemTitlePage.item_name
        authorTxt.text = itemTitlePage.author
    }
}
