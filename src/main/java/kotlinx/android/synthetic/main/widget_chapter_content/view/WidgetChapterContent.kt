// Stand-in for the Kotlin Android Extensions synthetic views of layout widget_chapter_content
// (.view import): each property looks its view up by id under the receiver view.
package kotlinx.android.synthetic.main.widget_chapter_content.view

import android.view.View
import android.widget.FrameLayout
import cn.lannenia.novel.R

val View.pageContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.pageContainer)!!
