/*
 * Slide-over page turn: the current page bitmap moves sideways by offsetX while the next page
 * shows in the area it uncovers, with a 10-pixel gradient shadow on the moving edge. Where the
 * first touch lands, downX against half the screen width, picks the direction for every draw and
 * scroll step. startScrollAnimation finishes a turn and settleBack returns the page; computeScroll
 * turns the scroller position into offsetX and redraws. Touch and bitmap state are inherited from
 * PageAnimation.
 */
package cn.lannenia.novel.module.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;

import cn.lannenia.novel.netunit.bean.ChapterDetail;

/**
 * 滑动覆盖翻页动画
 */
public class PageCurlAnimation extends PageAnimation {

	GradientDrawable leftShadow;
	GradientDrawable rightShadow;
    private Path foldPath;

    
	public PageCurlAnimation(Context context, String chapterId, ChapterDetail viewCache, ReaderListener callback) {
		super(context,chapterId, viewCache, callback);
		touchPoint.x = 0.01f;
		touchPoint.y = 0.01f;
        foldPath = new Path();
        // Gradient goes from semi-transparent gray to fully transparent gray.
        int[] color = { 0xAA666666, 0x666666 };
        leftShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, color);
        leftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rightShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        rightShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	}

	@Override
	protected void onDragStart() {
	}
	
	@Override
	protected void onTouchMove(float x, float y) {
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		if (scroller.computeScrollOffset()) {
			
			float px = scroller.getCurrX();
			float py = scroller.getCurrY();
			// For a touch on the right, the scroller x counts down to 0, so offsetX ends at
			// -screenWidth.
			if (downX > (screenWidth >> 1)) {
				this.offsetX = -(screenWidth - px);
			} else {
				this.offsetX = px;
			}
			touchPoint.y = py;
			postInvalidate();
		}

	}
	
	
	@Override
	public synchronized void onPageTurned(int direction) {
		resetPageState();
		if(pagesPrepared){
            pageRenderer.drawPage(currentPageCanvas);
            pageRenderer.drawPage(nextPageCanvas);
			postInvalidate();
		}
	}

	@Override
	protected void startScrollAnimation() {
		int dx, dy;
		dy = 0;
		// Example with screenWidth 1080 and offsetX -300 on the right: the scroll starts at 780
		// and moves by -780 in 700 ms. On the left, x runs from offsetX to screenWidth.
		if (downX > (screenWidth / 2)) {
			dx = (int) -(screenWidth + offsetX);
			scroller.startScroll((int) (screenWidth + offsetX), (int) touchPoint.y, dx, dy, 700);
		} else {
			dx = (int) (screenWidth - offsetX);
			scroller.startScroll((int) offsetX, (int) touchPoint.y, dx, dy, 700);
		}
	}

	@Override
	protected void stopAnimation() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
	}

	@Override
	protected void settleBack() {
		int dx, dy;
		dx = 0;
		dy = 0;
		if (downX > (screenWidth / 2)) {
			// Sends x to screenWidth on the right or to 0 on the left, so offsetX ends at 0 on
			// both sides.
			dx = (int) (screenWidth - touchPoint.x);
		} else {
			dx = (int) -touchPoint.x;
		}
		scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, dy, 300);
	}

	@Override
	protected void drawCurrentPage(Canvas canvas) {
        foldPath.reset();
        canvas.save();
        // foldPath is the strip between the moving edge and the right screen edge. For a touch on
        // the right, the current page is drawn outside it (XOR) and shifted by offsetX; otherwise
        // it is drawn inside it.
        if (downX > (screenWidth >> 1)) {
            foldPath.moveTo(screenWidth + offsetX, 0);
            foldPath.lineTo(screenWidth + offsetX, screenHeight);
            foldPath.lineTo(screenWidth, screenHeight);
            foldPath.lineTo(screenWidth, 0);
            foldPath.lineTo(screenWidth + offsetX, 0);
            foldPath.close();

            canvas.clipPath(foldPath, Region.Op.XOR);
            canvas.drawBitmap(currentBitmap, offsetX, 0, null);
		} else {
            foldPath.moveTo(offsetX, 0);
            foldPath.lineTo(offsetX, screenHeight);
            foldPath.lineTo(screenWidth, screenHeight);
            foldPath.lineTo(screenWidth, 0);
            foldPath.lineTo(offsetX, 0);
            foldPath.close();

            canvas.clipPath(foldPath);
            canvas.drawBitmap(currentBitmap, offsetX, 0, null);
		}
		try {
			canvas.restore();
		}catch(Exception e){
		}
	}
	

	@Override
    protected void drawBackground(Canvas canvas) {
	}
	

	@Override
	protected void drawNextPage(Canvas canvas) {
		canvas.save();
		if (downX > (screenWidth >> 1)) {
			// Reuses the foldPath built in drawCurrentPage for the same frame, so that call must
			// come first; the next page fills the area the current page leaves.
			canvas.clipPath(foldPath);
			canvas.drawBitmap(nextBitmap, 0, 0, null);
		} else {
			canvas.clipPath(foldPath, Region.Op.XOR);
			canvas.drawBitmap(nextBitmap, 0, 0, null);
		}
		try {
			canvas.restore();
		}catch(Exception e){
		}
	}
	

	@Override
	protected void drawShadow(Canvas canvas) {
		canvas.save();
		if (downX > (screenWidth >> 1)) {
			rightShadow.setBounds((int) (screenWidth + offsetX - 5), 0, (int) (screenWidth + offsetX + 5),
					screenHeight);
			rightShadow.draw(canvas);
		} else {
			leftShadow.setBounds((int) (offsetX - 5), 0, (int) (offsetX + 5), screenHeight);
			leftShadow.draw(canvas);
		}
		try {
			canvas.restore();
		}catch(Exception e){
		}
	}
	
	@Override
	public void setBitmaps(Bitmap bm1, Bitmap bm2) {
		currentBitmap = bm1;
		nextBitmap = bm2;
	}
	
}
