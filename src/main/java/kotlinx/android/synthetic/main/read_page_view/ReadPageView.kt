// Stand-in for the Kotlin Android Extensions synthetic views of layout read_page_view:
// each property looks its view up by id in the activity.
package kotlinx.android.synthetic.main.read_page_view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import cn.lannenia.novel.R
import cn.lannenia.novel.module.book.read.page.PageView
import cn.lannenia.novel.module.book.read.widget.ReaderAdBottomView

val Activity.pageView: PageView get() = findViewById<PageView>(R.id.pageView)!!

val Activity.cursorLeft: ImageView get() = findViewById<ImageView>(R.id.cursorLeft)!!

val Activity.cursorRight: ImageView get() = findViewById<ImageView>(R.id.cursorRight)!!

val Activity.readerBottomAd: ReaderAdBottomView get() = findViewById<ReaderAdBottomView>(R.id.readerBottomAd)!!

val Activity.textMenuPosition: View get() = findViewById<View>(R.id.textMenuPosition)!!
