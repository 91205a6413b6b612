/*
 * View that draws a filled circle and, centered on it, a circular-clipped copy of an image that
 * turns a little on each frame. init reads the color, image, inset, step, direction and start flag
 * from styled attributes. onMeasure sizes the view and scales the image to the width minus the
 * inset. onDraw paints the circle and the image returned by rotateBitmap, and while rotating it
 * posts rotateTask again after 16 ms. rotateBitmap builds an offscreen bitmap and canvas on its
 * first call and rotates that canvas cumulatively, so the angle grows by rotateStep each frame.
 */
package cn.lannenia.novel.module.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.lannenia.novel.R;

/**
 * 自定义转动的圆形Image
 */

public class RotateCircleImageView extends View {
    private Context context;
    /**
     * 圆设置的Paint
     */
    private Paint circlePaint;
    /**
     * 设置Image的Paint
     */
    private Paint maskPaint;

    /**
     * Decoded once in init from the image attribute; scaledBitmap is rebuilt on every measure pass
     * and must exist before onDraw runs.
     */
    private Bitmap sourceBitmap;
    private Bitmap scaledBitmap;

    /**
     * Offscreen square, with sides equal to scaledBitmap's width at the first draw, created once
     * and redrawn each frame. maskCanvas draws into it and keeps the accumulated rotation.
     */
    private Bitmap rotatedBitmap;
    private Canvas maskCanvas;
    private PorterDuffXfermode xfermode;


    /**
     * Pixels subtracted from the view width when scaling the image; the default is 100dp.
     */
    private int inset;
    //0:顺时针；1：逆时针
    private int direction = 0;
    /**
     * Degrees added per frame. At one frame per 16 ms, 0.8 gives about 50 degrees per second.
     */
    private float rotateStep = 0.8f;
    /**
     * While true, every onDraw schedules another redraw, so clearing it stops the loop after the
     * current frame.
     */
    private boolean rotating = false;

    /**
     * False until the first rotateBitmap call. Afterwards the offscreen objects are reused and not
     * rebuilt, even if scaledBitmap later changes size.
     */
    private boolean maskReady = false;
    private Handler handler = new Handler();

    public RotateCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        // Indices 0 to 5 are positions in the styleable array: 0 color, 1 inset, 2 image, 3
        // rotating, 4 direction, 5 step.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ar, defStyleAttr, 0);

        circlePaint.setColor(typedArray.getColor(0, Color.BLACK));
        sourceBitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(2, R.mipmap.ic_launcher));
        inset = typedArray.getDimensionPixelSize(1, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100.0F));
        rotateStep = typedArray.getFloat(5, 0.8f);
        direction = typedArray.getInt(4, 0);
        rotating = typedArray.getBoolean(3, true);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The center and radius both come from the width, so the circle fills the view only when
        // it is square.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, circlePaint);
        // Offsets place the image center at the view center; both offsets use the scaled image's
        // width.
        canvas.drawBitmap(rotateBitmap(scaledBitmap, scaledBitmap.getWidth(), rotateStep),
                getWidth() / 2 - scaledBitmap.getWidth() / 2, getHeight() / 2 - scaledBitmap.getWidth() / 2, circlePaint);
        if (rotating) {
            // Each onDraw posts one more run, roughly one redraw per 60 Hz frame.
            handler.postDelayed(rotateTask, 16);
        }
    }

    private Runnable rotateTask = new RotateCircleInvalidateRunnable(this);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int resultWidth;
        // An exact width is used as is. Otherwise width becomes the source image width, and the
        // measured width adds horizontal padding.
        if (modeWidth == MeasureSpec.EXACTLY) {
            resultWidth = width;
        } else {
            width = sourceBitmap.getWidth();
            resultWidth = width + getPaddingLeft() + getPaddingRight();
        }
        // A non-exact height is derived from width plus vertical padding, which keeps the view
        // square.
        if (modeHeight != MeasureSpec.EXACTLY) {
            height = width + getPaddingTop() + getPaddingBottom();
        }
        //保证图片根据 比例展示
        if (sourceBitmap.getHeight() < sourceBitmap.getWidth()) {
            // Wide images are squashed into a square of side width - inset. Width must exceed
            // inset, or createScaledBitmap throws for a non-positive size.
            scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, width - inset, width - inset, false);
        } else {
            // Taller or square images keep their ratio. Example: source 200x300, width 400, inset
            // 100 gives bl 0.5, so the scaled size is 300 by 300/0.5 - 100 = 500.
            float bl = (float) sourceBitmap.getWidth() / (float) width;
            scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, width - inset, (int) (sourceBitmap.getHeight() / bl - inset), false);
        }
        setMeasuredDimension(resultWidth, height);
    }

    /**
     * Draws resource into the offscreen square through a SRC_IN paint, so only pixels that already
     * have alpha there survive. On the first call, that area is the circle drawn below. The same
     * bitmap object is returned on every call.
     */
    private Bitmap rotateBitmap(Bitmap resource, int width, float degree) {
        if (!maskReady) {
            maskPaint = new Paint();
            maskPaint.setAntiAlias(true);
            maskPaint.setDither(true);
            //rotatedBitmap是之后要用画布绘制的图片
            rotatedBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            maskReady = true;
            //在rotatedBitmap上画圆，作为图片的遮罩
            maskCanvas = new Canvas(rotatedBitmap);
            // The circle is drawn with no xfermode yet, so it becomes the opaque shape that the
            // later SRC_IN draws keep.
            maskCanvas.drawCircle(width / 2, width / 2, width / 2, maskPaint);

            //SRC_IN：只保留圆形区域内的图片
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        }
        // The transfer mode is set only around drawBitmap and cleared right after it, leaving
        // maskPaint plain between frames.
        maskPaint.setXfermode(xfermode);
        if (direction == 0) {
            // No save or restore is used, so the rotations add up on maskCanvas: after n frames
            // the image sits at n times degree. Direction 0 turns by positive degrees and any
            // other value by negative ones.
            maskCanvas.rotate(degree, width / 2, width / 2);
        } else {
            maskCanvas.rotate(-degree, width / 2, width / 2);
        }
        maskCanvas.drawBitmap(resource, 0, 0, maskPaint);
        maskPaint.setXfermode(null);
        return rotatedBitmap;
    }
}
