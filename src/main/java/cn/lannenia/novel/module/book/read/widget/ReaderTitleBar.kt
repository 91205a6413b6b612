/*
 * A title bar view that inflates R.layout.reader_title_bar into itself and wires click handlers on
 * three children. Back finishes the activity found through ViewUtils.getActivity. Menu and
 * red-packet clicks go to a TitleBarListener that is looked up once during construction. All three
 * constructors repeat the same setup, so a change to one must be copied to the others.
 */
package cn.lannenia.novel.module.book.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.lannenia.novel.R
import cn.lannenia.novel.basecomponent.bean.AnimationHelper
import com.lannenia.baselib.util.ViewUtils
import kotlinx.android.synthetic.main.reader_title_bar.*

class ReaderTitleBar : FrameLayout {

    // Set only in the constructors. The safe cast leaves it null when the activity returned by
    // ViewUtils.getActivity does not implement TitleBarListener, and then menu and red-packet
    // clicks do nothing.
    private var listener: TitleBarListener? = null

    constructor(context: Context) : super(context) {
        listener = ViewUtils.getActivity(this) as? TitleBarListener
        AnimationHelper.createShakeAnimation(3, 1)
        // Inflation has to come before the setOnClickListener calls, because backIv, menuText and
        // redPacketIv are synthetic lookups into the inflated children.
        View.inflate(getContext(), R.layout.reader_title_bar, this)
        backIv.setOnClickListener(BackClickListener())
        menuText.setOnClickListener(MenuClickListener())
        redPacketIv.setOnClickListener(RedPacketClickListener())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        listener = ViewUtils.getActivity(this) as? TitleBarListener
        AnimationHelper.createShakeAnimation(3, 1)
        View.inflate(getContext(), R.layout.reader_title_bar, this)
        backIv.setOnClickListener(BackClickListener())
        menuText.setOnClickListener(MenuClickListener())
        redPacketIv.setOnClickListener(RedPacketClickListener())
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        listener = ViewUtils.getActivity(this) as? TitleBarListener
        AnimationHelper.createShakeAnimation(3, 1)
        View.inflate(getContext(), R.layout.reader_title_bar, this)
        backIv.setOnClickListener(BackClickListener())
        menuText.setOnClickListener(MenuClickListener())
        redPacketIv.setOnClickListener(RedPacketClickListener());
    }

    private inner class BackClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The activity is fetched at click time and does not depend on listener, so back still
            // works when no listener was found.
            val activity = ViewUtils.getActivity(this@ReaderTitleBar)
            activity?.finish()
        }
    }

    private inner class MenuClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            listener?.onMenuClick()
        }
    }

    private inner class RedPacketClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            listener?.onRedPacketClick()
        }
    }

    // Implemented by the hosting activity to receive the title bar clicks
    interface TitleBarListener {
        fun onMenuClick()
        fun onRedPacketClick()
    }
}
