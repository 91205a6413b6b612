package cn.lannenia.novel.basecomponent.ui.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.lannenia.novel.R;

public class CustomCircleView extends View {
    private int color;
    private Paint paint;
    private boolean checked = false;
    private Context context;

    public CustomCircleView(Context context) {
        this(context, null);
        this.context = context;
    }

    public CustomCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public CustomCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        this.context = context;
        // Styleable indices 0 and 1 are read as fill colour (default opaque red) and checked
        // state.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.I);
        color = a.getColor(0, 0xFFFF0000);
        checked = a.getBoolean(1, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // Fits the smaller half-dimension. A 12x8 view gives centre (6,4) and radius 4.
        int radius = Math.min(cx, cy);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(radius);
        paint.setAntiAlias(true);
        canvas.drawCircle(cx, cy, radius, paint);
        //判断资源，给出x和y轴坐标
        float left = (float) (cx - radius / Math.sqrt(2));
        float top = (float) (cy - radius / Math.sqrt(2));
        // Top-left corner of the square inscribed in the circle. Radius 4 gives an offset of 4/√2
        // ≈ 2.83, so the corner is at (3.17, 1.17).
        drawIcon(canvas, left, top);
    }

    /**
     * 绘制图标
     *
     * @param canvas
     * @param left
     * @param top
     */
    private void drawIcon(Canvas canvas, float left, float top) {
        Bitmap bitmap = null;
        if (checked) {
            // Decoded on every draw and recycled right after, so no bitmap is kept between frames.
            // Nothing is drawn unless checked.
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.btn_ic_ok_w);
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, paint);
            bitmap.recycle();
        }
    }

    /**
     * postInvalidate allows calls from a non-UI thread.
     */
    public void setColor(int color) {
        this.color = color;
        postInvalidate();
    }
}
