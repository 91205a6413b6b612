package cn.lannenia.novel.common.widget.linkbuilder

import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView

/**
 * Turns the given links into spans on a TextView's text: the first place each link's text
 * appears becomes clickable, up to maxLinks links in all.
 */
class LinkBuilder2 private constructor(private val textView: TextView) {
    private val links = ArrayList<LinkBuilder>()
    private var maxLinks = Int.MAX_VALUE
    private var exposedListener: OnExposedListener? = null

    fun setMaxLinks(max: Int): LinkBuilder2 {
        maxLinks = max
        return this
    }

    fun addLink(link: LinkBuilder): LinkBuilder2 {
        links.add(link)
        return this
    }

    fun addLinks(list: List<LinkBuilder>): LinkBuilder2 {
        links.addAll(list)
        return this
    }

    fun setLinks(list: List<LinkBuilder>): LinkBuilder2 {
        links.clear()
        links.addAll(list)
        return this
    }

    /**
     * Called with the text of each link that is put on the TextView.
     */
    fun setOnExposedListener(listener: OnExposedListener?): LinkBuilder2 {
        exposedListener = listener
        return this
    }

    fun build() {
        val spannable = SpannableString(textView.text)
        var count = 0
        for (link in links) {
            if (count >= maxLinks) break
            val text = link.text
            if (text.isNullOrEmpty()) continue
            val start = spannable.indexOf(text)
            if (start < 0) continue
            spannable.setSpan(
                LinkSpan(textView.context, link), start, start + text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            count++
            exposedListener?.onExposed(text)
        }
        textView.text = spannable
        textView.movementMethod = LinkTouchMovementMethod.getMovementMethod()
    }

    fun interface OnExposedListener {
        fun onExposed(text: String)
    }

    companion object {
        @JvmStatic
        fun on(textView: TextView): LinkBuilder2 = LinkBuilder2(textView)

        @JvmStatic
        fun bind(textView: TextView): LinkBuilder2 = LinkBuilder2(textView)
    }
}
