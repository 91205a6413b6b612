/*
 * Draws and handles clicks for one clickable stretch of text described by a LinkBuilder. The
 * constructor fixes both colors once. A color set on the builder wins; otherwise the color comes
 * from the theme's link style, and the highlight color falls back to the normal color when the
 * theme gives only the default. updateDrawState repaints from the pressed flag that the touch code
 * sets, and both click paths pass the link text to the builder's listeners before the base class
 * runs.
 */
package cn.lannenia.novel.common.widget.linkbuilder

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.TextPaint
import android.util.TypedValue
import android.view.View

import cn.lannenia.novel.R

internal class LinkSpan(context: Context, private val link: LinkBuilder) : BaseLinkSpan() {
    private var highlightTextColor: Int = 0
    private var textColor: Int = 0

    init {
        if (link.textColor == 0) {
            textColor = resolveColor(context, 0)
        } else {
            textColor = link.textColor
        }

        if (link.textColorOfHighlightedLink == 0) {
            highlightTextColor = resolveColor(context, 1)
            // A theme without a highlight color returns the default, so the pressed text keeps its
            // normal color.
            if (highlightTextColor == LinkBuilder.defaultColor()) {
                highlightTextColor = textColor
            }
        } else {
            highlightTextColor = link.textColorOfHighlightedLink
        }
    }

    /**
     * Index 0 gives the text color and index 1 the highlight color within R.styleable.LinkBuilder.
     * A missing entry returns LinkBuilder.defaultColor(). The array is recycled before returning.
     */
    private fun resolveColor(context: Context, index: Int): Int {
        // Theme attribute that points to the link style
        val array = obtainStyledAttributes(
            context,
            2130969098,
            R.styleable.LinkBuilder
        )
        val color =
            array.getColor(index, LinkBuilder.defaultColor())
        array.recycle()
        return color
    }

    override fun onClick(widget: View) {
        // A null link text fires no listener, but the base click still runs.
        link.text?.let {
            link.clickListener?.onLinkClick(it)
        }
        super.onClick(widget)
    }

    override fun onLongClick(widget: View) {
        link.text?.let {
            link.longClickListener?.onLongClick(it)
        }
        super.onLongClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = link.underlined
        ds.isFakeBoldText = link.bold
        ds.color = if (isPressed) highlightTextColor else textColor
        // Only a pressed link gets a background. It is the text color with its alpha scaled, so
        // opaque text with highlightAlpha 0.15 gives alpha round(255*0.15)=38.
        ds.bgColor =
            if (isPressed) withAlpha(textColor, link.highlightAlpha) else 0
        link.typeface?.let {
            ds.typeface = it
        }
    }

    /**
     * Scales only the alpha channel and leaves red, green and blue unchanged.
     */
    fun withAlpha(color: Int, factor: Float): Int {
        return Color.argb(
            Math.round(Color.alpha(color) * factor),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    companion object AttributeResolver {
        private fun obtainStyledAttributes(
            context: Context,
            attr: Int,
            styleAttrs: IntArray
        ): TypedArray {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(attr, typedValue, true)
            return context.obtainStyledAttributes(
                typedValue.resourceId,
                styleAttrs
            )
        }
    }
}
