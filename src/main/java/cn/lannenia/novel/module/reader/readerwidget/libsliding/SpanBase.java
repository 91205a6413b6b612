/*
 * Image span that also carries a click action; ChapterTouchHelper calls onSpanClick with the text
 * view when a lift lands on the span's offset.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * 可点击的图片 Span（段评气泡），点击由 ChapterTouchHelper 分发。
 */
public abstract class SpanBase extends ImageSpan {

    public SpanBase(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public abstract void onSpanClick(View view);
}
