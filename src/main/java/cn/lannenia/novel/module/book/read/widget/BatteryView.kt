/*
 * Draws a battery outline around a text view whose text is the charge number given to setPercent.
 * setBatteryColor keeps the text and the outline the same color. After the normal text drawing,
 * onDraw adds a stroked body and a filled tip, but only once setDrawEnabled(true) has been called.
 */
package cn.lannenia.novel.module.book.read.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.lannenia.baselib.util.dpToPx

class BatteryView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private val batteryPaint = Paint()
    private val batteryRect = Rect()
    private val tipRect = Rect()
    /**
     * False until setDrawEnabled is called, and read only in onDraw, so a change appears on the
     * next redraw.
     */
    private var drawEnabled: Boolean = false

    init {
        // The 6dp right padding keeps the digits clear of the tip, which is drawn between
        // width-3dp and width-1dp.
        setPadding(4.dpToPx(), 0, 6.dpToPx(), 0)
        batteryPaint.strokeWidth = 1.dpToPx().toFloat()
        batteryPaint.isAntiAlias = true
        batteryPaint.color = paint.color
    }

    fun setDrawEnabled(enabled: Boolean) {
        this.drawEnabled = enabled
    }

    fun setBatteryColor(@ColorInt color: Int) {
        setTextColor(color)
        batteryPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!drawEnabled) {
            return
        }
        // Battery body framed around the first text line, tip on the right edge
        batteryRect.set(
            1.dpToPx(),
            layout.getLineBaseline(0) + layout.getLineAscent(0) + 2.dpToPx(),
            width - 3.dpToPx(),
            layout.getLineBaseline(0) + 2.dpToPx()
        )
        // The tip is the middle third of the body: a 12px-tall body gives bth 4, so the tip spans
        // top+4 to bottom-4.
        val bth = (batteryRect.bottom - batteryRect.top) / 3
        tipRect.set(
            batteryRect.right,
            batteryRect.top + bth,
            width - 1.dpToPx(),
            batteryRect.bottom - bth
        )
        batteryPaint.style = Paint.Style.STROKE
        canvas.drawRect(batteryRect, batteryPaint)
        batteryPaint.style = Paint.Style.FILL
        canvas.drawRect(tipRect, batteryPaint)
    }

    @SuppressLint("SetTextI18n")
    fun setPercent(percent: Int) {
        text = "$percent"
    }
}
