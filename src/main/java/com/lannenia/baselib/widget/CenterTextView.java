/*
 * Centres its text at construction. When a frame is set, every draw paints that drawable after the
 * text, stretched to the view's current size.
 */
package com.lannenia.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A TextView with its text centred and an optional frame drawable drawn over its whole area.
 */
public class CenterTextView extends AppCompatTextView {

    private Drawable frame;

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * 0 removes the frame.
     */
    public void setFrameResource(int resId) {
        // invalidate() is needed because a new or removed frame only shows on the next onDraw.
        frame = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            // Bounds are reset on each draw so the frame follows size changes; drawing after super
            // puts it on top of the text.
            frame.setBounds(0, 0, getWidth(), getHeight());
            frame.draw(canvas);
        }
    }
}
