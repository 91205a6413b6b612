/*
 * A seek bar that keeps its own reference to the thumb and, while spinning is true, draws a
 * rotating icon centred on the thumb. setThumb records each thumb and carries the old thumb's
 * bounds over to the new one, and onDraw uses that reference to place the icon and calls
 * invalidate to keep animating.
 */
package cn.lannenia.novel.module.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.lannenia.novel.R;

public class PlayerSeekBar extends AppCompatSeekBar {

	private Drawable thumbDrawable;
	private boolean spinning = false;
	private int rotation = 0;
	private Matrix rotateMatrix = new Matrix();
	/**
	 * Decoded once per instance and drawn each frame through rotateMatrix.
	 */
	private Bitmap spinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_play_progress_round);

	public PlayerSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setThumb(getContext().getResources().getDrawable(R.drawable.night_seekbar_thumb));
	}

	@Override
	public Drawable getThumb() {
		// Before Jelly Bean the base class offered no getThumb, so the thumb recorded in setThumb
		// is returned instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return super.getThumb();
		} else {
			return thumbDrawable;
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		if (spinning) {
			canvas.save();
			// Advances 3 degrees per frame and wraps, so 358 becomes 361 and then 1.
			rotation = (int) (rotation + 3f);
			rotation = rotation % 360;
			rotateMatrix.reset();
			rotateMatrix.postRotate(rotation, spinBitmap.getWidth() / 2, spinBitmap.getHeight() / 2);
			// 将旋转图标中心对准滑块中心
			canvas.translate(getPaddingLeft() + getThumb().getBounds().left + thumbDrawable.getIntrinsicWidth() / 2 - spinBitmap.getWidth() / 2 - getThumbOffset(), getPaddingTop() + (getThumb().getBounds().top) + thumbDrawable.getIntrinsicHeight() / 2 - spinBitmap.getHeight() / 2);
			canvas.drawBitmap(spinBitmap, rotateMatrix, null);
			canvas.restore();
			// Requests another frame, so the icon keeps turning as long as spinning stays true.
			invalidate();
		}
	}

	@Override
	public void setThumb(Drawable thumb) {
		// Copies the previous thumb's bounds onto the new thumb so a swapped thumb keeps its
		// place.
		Rect rect = null;
		if (thumbDrawable != null) {
			rect = thumbDrawable.getBounds();
		}
		super.setThumb(thumb);
		thumbDrawable = thumb;
		if (rect != null && thumb != null) {
			thumb.setBounds(rect);
		}
	}
}
