// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_classify:
// each property looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_classify

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.novel.R

val Fragment.categoryRv: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.categoryRv)!!

val Fragment.recommendRv: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recommendRv)!!
