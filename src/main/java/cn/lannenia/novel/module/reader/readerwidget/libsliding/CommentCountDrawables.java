/*
 * Draws a comment-count badge into a new bitmap and wraps it as a drawable: white 10 dp text
 * centered on an orange pill 16 dp tall.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

/**
 * 段评数气泡：圆角底色上写评论数。
 */
public class CommentCountDrawables {

    public static BitmapDrawable create(Context context, String count) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int height = (int) (16 * density);
        // Width is the text width plus 8 dp of padding, but never less than the height, so a short
        // count gives a circle. At density 2 the height is 32 px, and a count 10 px wide yields 32
        // px rather than 26.
        int width = Math.max(height, (int) (textPaint.measureText(count) + 8 * density));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(0xFFFF8A3D);
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2f, height / 2f, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(count, width / 2f, height / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
