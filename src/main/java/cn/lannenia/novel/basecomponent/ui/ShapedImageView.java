/*
 * Draws its image cropped to fill the padded content area and masked by a rectangle whose four
 * corners each take their own radius from layout attributes. onDraw opens a layer over that area,
 * paints the rounded shape, then draws the image with SRC_IN so that only pixels inside the shape
 * remain, and restores the layer. The drawable is first rendered to a bitmap, and a centered
 * source rectangle with the area's aspect ratio is cut from it, in the manner of a center crop.
 * With no drawable, the normal ImageView drawing runs.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import cn.lannenia.novel.R;

public class ShapedImageView extends AppCompatImageView {
    private float bottomRightRadius;
    private float bottomLeftRadius;
    private float topLeftRadius;
    private float topRightRadius;

    private Paint mPaint;

    private Context context;
    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Each radius is read as a dimension in pixels and defaults to 0, which gives a square
        // corner.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView,
                0, 0);
        ta.getBoolean(R.styleable.ShapeImageView_isSquare, false);
        topRightRadius =  ta.getDimension(R.styleable.ShapeImageView_topRightRadius, 0f);
        topLeftRadius =  ta.getDimension(R.styleable.ShapeImageView_topLeftRadius, 0f);
        bottomLeftRadius =  ta.getDimension(R.styleable.ShapeImageView_bottomLeftRadius, 0f);
        bottomRightRadius =  ta.getDimension(R.styleable.ShapeImageView_bottomRightRadius, 0f);


        ta.recycle();

        initPaint();
    }

    @Override
    protected void onDraw(@NonNull Canvas c) {
        Drawable drawable = getDrawable();
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        int l = getPaddingLeft(), r = getPaddingRight(),
                t = getPaddingTop(), b = getPaddingBottom();
        if (drawable != null) {
            RectF r2 = new RectF(l, t, w - r, h - b);
            float insetX = 0, insetY = 0;
            r2.inset(insetX, insetY);
            // Drawing into a separate layer makes SRC_IN keep the image only where the shape was
            // painted in that layer, whatever lies under the view.
            int save = c.saveLayer(r2, null, Canvas.ALL_SAVE_FLAG);
            drawClipPath(c, r2, mPaint, insetX);
            // Set only after the shape is drawn, and cleared after the bitmap, because the same
            // paint draws the shape with normal blending on the next frame.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Bitmap bitmap = drawableToBitmap(drawable);
            Rect srcRect = computeSrcRect(bitmap, (int)r2.width(), (int)r2.height());
            c.drawBitmap(bitmap, srcRect, r2, mPaint);
            mPaint.setXfermode(null);
            c.restoreToCount(save);
        } else super.onDraw(c);
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Compares aspect ratios by cross-multiplying. A relatively wider bitmap keeps its full height
     * and a centered strip of matching width; otherwise it keeps its full width and a centered
     * band. For a 400x200 bitmap in a 100x100 area, 400*100 > 100*200, the width is 20000/100 =
     * 200 and left is 100, giving 100,0 to 300,200. Neither division can divide by zero, since
     * each branch is reached only when its divisor is positive.
     */
    private Rect computeSrcRect(@NonNull Bitmap bitmap, int requestWidth, int requestHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int bitmapPart = bitmapWidth * requestHeight;
        int requestPart = requestWidth * bitmapHeight;
        if (bitmapPart == requestPart)
            return new Rect(0, 0, bitmapWidth, bitmapHeight);
        if (bitmapPart > requestPart) {
            int scaledWidth = requestPart / requestHeight;
            int left = (bitmapWidth - scaledWidth) / 2;
            return new Rect(left, 0, left + scaledWidth, bitmapHeight);
        } else if (bitmapPart < requestPart) {
            int scaledHeight = bitmapPart / requestWidth;
            int top = (bitmapHeight - scaledHeight) / 2;
            return new Rect(0, top, bitmapWidth, top + scaledHeight);
        }
        return new Rect(0, 0, 0, 0);
    }

    /**
     * Renders at intrinsic size. Opaque drawables use RGB_565 at half the memory. Without an
     * intrinsic size, the view's content size is used instead.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0) w = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        if (h <= 0) h = Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Each radius is reduced by halfBorderSize and floored at 0. onDraw passes 0, so the attribute
     * values are used as they stand. The array lists top-left, top-right, bottom-right and
     * bottom-left corners, each as an x and y pair.
     */
    private void drawClipPath(Canvas c, RectF rect, Paint paint, float halfBorderSize) {
        Path p = new Path();
        float rx1, ry1, rx2, ry2, rx3, ry3, rx4, ry4;
        rx1 = ry1 = clampRadius(topLeftRadius, halfBorderSize);
        rx2 = ry2 = clampRadius(topRightRadius, halfBorderSize);
        rx3 = ry3 = clampRadius(bottomRightRadius, halfBorderSize);
        rx4 = ry4 = clampRadius(bottomLeftRadius, halfBorderSize);
        p.addRoundRect(rect, new float[] {
                rx1, ry1,
                rx2, ry2,
                rx3, ry3,
                rx4, ry4}, Path.Direction.CW);
        p.close();
        c.drawPath(p, paint);
    }

    private float clampRadius(float radius, float delta) {
        return Math.max(radius - delta, 0f);
    }
}
