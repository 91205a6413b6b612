// Stand-in for the Kotlin Android Extensions synthetic views of layout reader_title_bar:
// each property looks its view up by id in the view the layout was inflated into.
package kotlinx.android.synthetic.main.reader_title_bar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lannenia.novel.R

val View.backIv: ImageView get() = findViewById<ImageView>(R.id.backIv)!!

val View.menuText: TextView get() = findViewById<TextView>(R.id.menuText)!!

val View.redPacketIv: ImageView get() = findViewById<ImageView>(R.id.redPacketIv)!!
