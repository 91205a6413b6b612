// Stand-in for the Kotlin Android Extensions synthetic views of layout reader_title_page:
// each property looks its view up by id in the view the layout was inflated into.
package kotlinx.android.synthetic.main.reader_title_page

import android.view.View
import android.widget.TextView
import cn.lannenia.novel.R
import cn.lannenia.novel.basecomponent.ui.CustomETImageView

val View.bookIconIv: CustomETImageView get() = findViewById<CustomETImageView>(R.id.bookIconIv)!!

val View.bookNameTxt: TextView get() = findViewById<TextView>(R.id.bookNameTxt)!!

val View.authorTxt: TextView get() = findViewById<TextView>(R.id.authorTxt)!!
