// Stand-in for the Kotlin Android Extensions synthetic views of layout header_layout_bookcity:
// each property looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.header_layout_bookcity

import androidx.fragment.app.Fragment
import cn.lannenia.novel.R
import com.flyco.tablayout.CommonTabLayout

val Fragment.rankingDateTab: CommonTabLayout get() = view!!.findViewById<CommonTabLayout>(R.id.rankingDateTab)!!
