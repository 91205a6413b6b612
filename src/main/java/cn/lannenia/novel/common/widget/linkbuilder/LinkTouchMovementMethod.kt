/*
 * Turns touch events on a TextView into presses, clicks and long clicks on the BaseLinkSpan under
 * the finger. A down event finds the span, marks it pressed, selects its text range, sets the
 * shared pressed flag and schedules a long click 500 ms later. Moving off the span, lifting the
 * finger or any other action clears pressedLink, which stops that pending long click from firing.
 * One shared instance and the pressed flag live in the companion and are used by every widget.
 */
package cn.lannenia.novel.common.widget.linkbuilder

import android.os.Handler
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.widget.TextView

internal class LinkTouchMovementMethod : LinkMovementMethod() {
    var pressedLink: BaseLinkSpan? = null
        private set

    /**
     * This Handler binds to the looper of the thread that first touches it, which is the thread
     * delivering touch events.
     */
    private val longClickHandler by lazy { Handler() }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // This can be null when the touch misses every link. In that case nothing is
                // selected and no long click is scheduled.
                pressedLink = findLinkAt(widget, buffer, event)
                pressedLink?.let {
                    it.setPressed(true)
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(it),
                        buffer.getSpanEnd(it)
                    )
                    MovementMethodHolder.setPressed(true)
                    // Held for 500 ms without moving off the link: treat as a long click
                    longClickHandler.removeCallbacksAndMessages(null)
                    longClickHandler.postDelayed({
                        if (MovementMethodHolder.isPressed() && pressedLink != null) {
                            if (widget.isHapticFeedbackEnabled) {
                                widget.isHapticFeedbackEnabled = true
                            }
                            widget.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                            pressedLink!!.onLongClick(widget)
                            pressedLink!!.setPressed(false)
                            pressedLink = null
                            Selection.removeSelection(buffer)
                        }
                    }, 500L)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val link = findLinkAt(widget, buffer, event)
                // Moving onto plain text or another span cancels the press. Clearing pressedLink
                // also disarms the pending long click.
                if (pressedLink != null && pressedLink != link) {
                    pressedLink?.setPressed(false)
                    pressedLink = null
                    MovementMethodHolder.setPressed(false)
                    Selection.removeSelection(buffer)
                }
            }
            MotionEvent.ACTION_UP -> {
                // A release after a long click finds pressedLink already null, so no extra click
                // fires.
                pressedLink?.let {
                    it.onClick(widget)
                    it.setPressed(false)
                    pressedLink = null
                    Selection.removeSelection(buffer)
                }
            }
            else -> {
                // Cancel and other actions release the press. Only then is the event passed to
                // LinkMovementMethod.
                pressedLink?.let {
                    it.setPressed(false)
                    MovementMethodHolder.setPressed(false)
                    super.onTouchEvent(widget, buffer, event)
                }
                pressedLink = null
                Selection.removeSelection(buffer)
            }
        }
        // Every event is reported as handled, even one that hits no link.
        return true
    }

    private fun findLinkAt(widget: TextView, buffer: Spannable, event: MotionEvent): BaseLinkSpan? {
        // Moves the touch point from view coordinates into layout coordinates by removing padding
        // and adding scroll.
        var x = event.x.toInt()
        var y = event.y.toInt()
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop
        x += widget.scrollX
        y += widget.scrollY
        val layout = widget.layout
        val line = layout.getLineForVertical(y)
        val off = try {
            layout.getOffsetForHorizontal(line, x.toFloat())
        } catch (e: IndexOutOfBoundsException) {
            return null
        }
        val lineEnd = layout.getLineEnd(line)
        // A touch past the end of the text maps to the line's last offsets. Rejecting those keeps
        // a tap in empty space from hitting a link that ends the line.
        if (off == lineEnd || off == lineEnd - 1) return null
        // A zero-width query returns every span covering the offset. When spans overlap, the first
        // one returned wins.
        val links = buffer.getSpans(off, off, BaseLinkSpan::class.java)
        return links.firstOrNull()
    }

    companion object MovementMethodHolder {
        fun setPressed(pressed: Boolean) {
            MovementMethodHolder.pressed = pressed
        }

        /**
         * Makes the instance on the first call and returns that same object on every later call.
         */
        fun getMovementMethod(): MovementMethod {
            if (sharedInstance == null) {
                sharedInstance = LinkTouchMovementMethod()
            }
            return sharedInstance!!
        }

        private var sharedInstance: LinkTouchMovementMethod? = null
        /**
         * One flag for the whole process, written by ACTION_DOWN, ACTION_MOVE and the cancel
         * branch.
         */
        private var pressed: Boolean = false

        fun isPressed(): Boolean {
            return pressed
        }
    }
}
