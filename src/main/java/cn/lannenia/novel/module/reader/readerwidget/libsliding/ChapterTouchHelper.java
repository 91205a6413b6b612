/*
 * Routes finger lifts over chapter text: a lift after reset() is swallowed, a lift over a SpanBase
 * runs that span's click, and all other events go to LinkMovementMethod. The cancel flag lasts for
 * one gesture; each press clears it, and reset() sets it when a page turn starts.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 正文的 MovementMethod：处理链接和段评气泡的点击；翻页开始后调用 reset()，这次手势抬起时不再触发点击。
 */
public class ChapterTouchHelper extends LinkMovementMethod {

    private boolean cancelled = false;

    public void reset() {
        cancelled = true;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            cancelled = false;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (cancelled) {
                Selection.removeSelection(buffer);
                return false;
            }
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll. For example, a tap at x=100 with 16 px of left padding and no scroll gives
            // x=84.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                SpanBase[] spans = buffer.getSpans(off, off, SpanBase.class);
                if (spans.length > 0) {
                    spans[0].onSpanClick(widget);
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
