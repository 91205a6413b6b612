/*
 * Draws a horizontal bar: a light rounded track with a gradient-filled segment whose width is the
 * ratio progress/max of the measured width. onMeasure sets barWidth and barHeight. onDraw reads
 * them together with progress and max. getGradient builds one shader on first use and reuses it on
 * every later draw.
 */
package cn.lannenia.novel.basecomponent.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.lannenia.novel.R;

public class CustomizedProgressBar extends View {

    private int barWidth;

    private int barHeight;

    private float max = 100;//最大进度

    private float progress;//当前进度

    private Context context;

    private LinearGradient gradient;

    public CustomizedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_e8e8e8));
        RectF rectProgress = new RectF(0, 0, barWidth, barHeight);
        canvas.drawRoundRect(rectProgress, 12, 12, paint);
        // The fill scales linearly; with barWidth 300, progress 40 and max 100 it is 300 * 0.4 =
        // 120 pixels.
        float progress_width = barWidth * (progress / max);
        //进度
        RectF rectProgressDwnload = new RectF(0, 0, progress_width, barHeight);
        Log.e("CustomizedProgressBar", progress + "");
        Log.e("CustomizedProgressBar", (progress / max) + "");
        paint.setColor(getResources().getColor(R.color.color_ff6976));
        // The shader overrides the solid colour set just above, so the fill shows the gradient.
        paint.setShader(getGradient());
        canvas.drawRoundRect(rectProgressDwnload, 12, 12, paint);

        // While the bar is not full, a square-cornered strip 12 pixels wide ending at the fill
        // edge covers the fill's rounded right end, so the leading edge is straight. In the
        // example above the strip spans 108 to 120. The rounded end is kept only when progress
        // equals max.
        if (max != progress) {
            RectF rectprogress = new RectF(barWidth * (progress / max) - 12, 0, barWidth * (progress / max), barHeight);
            paint.setShader(getGradient());
            canvas.drawRect(rectprogress, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width_mode = MeasureSpec.getMode(widthMeasureSpec);
        int width_size = MeasureSpec.getSize(widthMeasureSpec);

        int height_mode = MeasureSpec.getMode(heightMeasureSpec);
        int height_size = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST both take the offered width, while UNSPECIFIED gives 0. For the
        // height only EXACTLY is taken from the spec; AT_MOST or UNSPECIFIED heights become 18dp.
        if (width_mode == MeasureSpec.EXACTLY
                || width_mode == MeasureSpec.AT_MOST) {
            barWidth = width_size;
        } else {
            barWidth = 0;
        }
        if (height_mode != MeasureSpec.AT_MOST
                && height_mode != MeasureSpec.UNSPECIFIED) {
            barHeight = height_size;
        } else {
            barHeight = dpToPx(18);
        }

        this.setMeasuredDimension(barWidth, barHeight);
    }


    private int dpToPx(int value) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero before truncating: 18dp at density 2.75 is 49.5 + 0.5 = 50
        // pixels.
        return (int) (value * density
                + (value >= 0 ? 1 : -1) * 0.5f);
    }

    private LinearGradient getGradient() {
        // Built once from the width seen at the first draw, so a later size change keeps the old
        // gradient span.
        if (gradient == null) {
            int gradientColor[] = new int[]{context.getResources().getColor(R.color.pop_bg_two),
                    context.getResources().getColor(R.color.pop_text)};
            gradient = new LinearGradient(0, 0, getWidth(), barHeight, gradientColor, null, Shader.TileMode.CLAMP);
        }
        return gradient;
    }


}
