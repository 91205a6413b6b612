package cn.lannenia.novel.common.widget.linkbuilder

import android.graphics.Color
import android.graphics.Typeface

/**
 * One link: the text to find and how it looks and answers. A colour of 0 means the theme's link
 * colour.
 */
class LinkBuilder(val text: String?) {
    var textColor: Int = 0
    var textColorOfHighlightedLink: Int = 0
    var highlightAlpha: Float = 0.15f
    var underlined: Boolean = true
    var bold: Boolean = false
    var typeface: Typeface? = null
    var clickListener: LinkClickListener? = null
    var longClickListener: LinkLongClickListener? = null

    var isUnderline: Boolean
        get() = underlined
        set(value) {
            underlined = value
        }

    var onClickListener: ((String) -> Unit)?
        get() = clickListener?.let { listener -> { text: String -> listener.onLinkClick(text) } }
        set(value) {
            clickListener = value?.let { function -> LinkClickListener { function(it) } }
        }

    fun setOnClickListener(listener: LinkClickListener?) {
        clickListener = listener
    }

    /**
     * 0 draws the link without an underline, any other style with one.
     */
    fun setUnderlineStyle(style: Int) {
        underlined = style != 0
    }

    fun interface LinkClickListener {
        fun onLinkClick(text: String)
    }

    fun interface LinkLongClickListener {
        fun onLongClick(text: String)
    }

    companion object {
        @JvmStatic
        fun defaultColor(): Int = Color.parseColor("#33B5E5")
    }
}
