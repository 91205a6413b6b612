// Stand-in for the Kotlin Android Extensions synthetic views of layout view_ad_bottom_reader
// (.view import): each property looks its view up by id under the receiver view.
package kotlinx.android.synthetic.main.view_ad_bottom_reader.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.novel.R

val View.bottomAdCl: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.bottomAdCl)!!

val View.expressAdContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.expressAdContainer)!!

val View.adNightBg: View get() = findViewById<View>(R.id.adNightBg)!!

val View.adIconIv: ImageView get() = findViewById<ImageView>(R.id.adIconIv)!!

val View.adLogoIv: ImageView get() = findViewById<ImageView>(R.id.adLogoIv)!!

val View.kmLogoIv: ImageView get() = findViewById<ImageView>(R.id.kmLogoIv)!!

val View.adTitleTxt: TextView get() = findViewById<TextView>(R.id.adTitleTxt)!!

val View.adDescTxt: TextView get() = findViewById<TextView>(R.id.adDescTxt)!!

val View.checkInfoTxt: TextView get() = findViewById<TextView>(R.id.checkInfoTxt)!!
