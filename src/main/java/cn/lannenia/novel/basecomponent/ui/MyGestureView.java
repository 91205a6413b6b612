/*
 * A horizontal container whose content the user can drag to the right from a band at its left
 * edge; once the content is released far enough, it slides off and a listener is told.
 * onInterceptTouchEvent claims a gesture that starts inside the band and moves right by more than
 * twice the touch slop while staying within it vertically; onTouchEvent then scrolls the content
 * with the finger. On release, smoothScrollTo starts the Scroller toward either the off-screen
 * position or the rest position, and computeScroll steps it each frame. finishScroll then posts a
 * message whose handler calls the swipe listener when the scroll ended within 10 pixels of a full
 * screen width to the right. The band is zero wide until setSnapDivisor is called.
 */
package cn.lannenia.novel.basecomponent.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.util.DensityUtil;

public class MyGestureView extends LinearLayout {
    private ImageView edgeImage;
    /**
     * Finger x at the start of the gesture; it is moved to the point where dragging begins so the
     * content does not jump by the slop distance.
     */
    float downX = 0.0f;
    float downY = 0.0f;

    public interface OnDragStateListener {
        void onDragChanged(boolean inDraging);
    }

    public interface OnSwipeClosedListener {
        void onSwiped();
    }

    private int touchSlop;

    private Context context;

    private OnSwipeClosedListener swipeListener = null;
    private OnDragStateListener dragListener = null;
    private int screenWidth = 0;
    private Scroller scroller;
    /**
     * Width in pixels of the left band where a drag may start; while it is zero, no drag can
     * start.
     */
    private int edgeZone = 0;
    private boolean isDragging = false;
    private boolean isScrolling = false;
    /**
     * Non-zero once this view has claimed the gesture in onInterceptTouchEvent; cleared on
     * ACTION_UP or by a new ACTION_DOWN while no animation runs.
     */
    private int interceptState = 0;
    private boolean touchEnabled = true;
    private float interceptDownX;
    private float interceptDownY;
    /**
     * Width of the optional edge strip. The rest scroll position equals it, so the strip sits just
     * off the left edge until the content is dragged right.
     */
    private int edgeWidth = 0;

    public MyGestureView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        new DisplayMetrics();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The slop is doubled, so only a clear horizontal swipe starts a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        scroller = new Scroller(getContext());
    }

    public void setSwipeListener(OnSwipeClosedListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setDragListener(OnDragStateListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setSnapDivisor(int divisor) {
        // For example, a divisor of 4 on a 1080-pixel-wide screen gives a 270-pixel band; a
        // divisor of 0 throws ArithmeticException.
        edgeZone = screenWidth / divisor;
    }

    /**
     * With hasBackground, a 10dp strip is added before the panel and the view is scrolled by the
     * strip's width, which hides it past the left edge until the panel is dragged right.
     */
    public void addPanel(View view, boolean hasBackground) {
        if (hasBackground) {
            edgeImage = new ImageView(context);
            edgeWidth = DensityUtil.dip2px(context, 10.0f);
            edgeImage.setLayoutParams(new ViewGroup.LayoutParams(edgeWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            edgeImage.getMeasuredWidth();
            edgeImage.setBackgroundResource(R.drawable.shape_divider_horizontal);
            addView(edgeImage);
        }
        addView(view);
        if (hasBackground) {
            scrollTo(edgeWidth, 0);
        }
    }


    private void setChildrenDrawingCache(boolean enabled) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View view = getChildAt(index);
            if (view.getVisibility() != View.GONE) {
                view.setDrawingCacheEnabled(enabled);
            }
        }
    }

    /**
     * Animates the scroll from the current position to destX, destY. If the view is already there,
     * it ends any running animation instead, and notifies the swipe listener at once if that
     * position is the off-screen one.
     */
    void smoothScrollTo(int destX, int destY, int velocity) {
        if (getChildCount() == 0) {
            setChildrenDrawingCache(false);
            return;
        }
        int sx = getScrollX();
        int sy = getScrollY();
        int dx = destX - sx;
        int dy = destY - sy;
        if (dx == 0 && dy == 0) {
            finishScroll();
            if (this.scroller.getCurrX() < (-this.screenWidth) + 10) {
                Message message = new Message();
                message.what = 100;
                message.arg1 = 1;
                handler.sendMessage(message);
                return;
            }
            return;
        }
        setChildrenDrawingCache(true);
        isScrolling = true;
        // The duration in milliseconds equals the pixel distance, with a floor of 600: a
        // 1080-pixel slide takes 1080 ms and a 200-pixel return takes 600 ms.
        int duration = Math.max(Math.abs(dx), 600);
        this.scroller.startScroll(sx, sy, dx, dy, duration);
        invalidate();
    }


    /**
     * Stops the animation, snaps to the Scroller's last position and posts the swipe message if
     * that position is within 10 pixels of a full screen width to the right. The isScrolling check
     * means only the first call after an animation snaps and posts.
     */
    private void finishScroll() {
        if (isScrolling) {
            setChildrenDrawingCache(false);
            this.scroller.abortAnimation();
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = this.scroller.getCurrX();
            int y = this.scroller.getCurrY();
            if (!(oldX == x && oldY == y)) {
                scrollTo(x, y);
            }
            if (this.scroller.getCurrX() < (-this.screenWidth) + 10) {
                Message message = new Message();
                message.what = 100;
                message.arg1 = 1;
                handler.sendMessage(message);
            }
        }
        isScrolling = false;
    }

    /**
     * The swipe callback runs here, from the message queue, not inside the scroll or touch call
     * that posted the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100 && msg.arg1 == 1 && swipeListener != null) {
                swipeListener.onSwiped();
            }
        }
    };


    @Override
    public void computeScroll() {
        // Steps the animation while the Scroller has frames left and x lies strictly between the
        // off-screen limit and the rest position. Reaching either end, or the Scroller finishing,
        // falls through to finishScroll.
        if (!this.scroller.isFinished()) {
            if (this.scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = this.scroller.getCurrX();
                int y = this.scroller.getCurrY();
                if (!(oldX == x && oldY == y)) {
                    scrollTo(x, y);
                }
                if (x > (-this.screenWidth) && x < edgeWidth) {
                    invalidate();
                    return;
                }
            }
        }
        finishScroll();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, events are not handled here. While an animation runs, every event
        // is consumed, so a touch cannot interrupt the slide.
        if (!this.touchEnabled) {
            return false;
        }
        if (isScrolling) {
            return true;
        }
        int action = event.getAction();
        float x = event.getX();
        int deltaX;
        boolean xm;
        switch (action) {
            // Other actions are consumed without resetting isDragging.
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = event.getY();
                setChildrenDrawingCache(true);
                break;
            case MotionEvent.ACTION_UP:
                if (this.isDragging) {
                    this.isDragging = false;
                    // A drag of more than a quarter screen to the right, for example over 270
                    // pixels on a 1080-pixel screen, slides the content off; anything shorter
                    // springs back to the rest position.
                    if (x - this.downX > ((float) (screenWidth / 4))) {
                        smoothScrollTo(-this.screenWidth, 0, 0);
                    } else {
                        smoothScrollTo(edgeWidth, 0, 0);
                    }
                }
                if (this.dragListener != null) {
                    this.dragListener.onDragChanged(false);
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.isDragging) {
                    deltaX = (int) (x - this.downX);
                    int deltaY = (int) Math.abs(event.getY() - this.downY);
                    // The same edge-band test as in onInterceptTouchEvent, for gestures that reach
                    // this method without being intercepted first.
                    if (this.downX < ((float) edgeZone)) {
                        xm = deltaX > touchSlop && deltaY < touchSlop;
                    } else {
                        xm = false;
                    }
                    if (xm) {
                        this.isDragging = true;
                        this.downX = x;
                    }
                }
                if (this.isDragging) {
                    // The scroll x is the negated finger travel, so dragging right moves the
                    // content right. The cap at edgeWidth stops a leftward drag at the rest
                    // position.
                    deltaX = -((int) ((x - this.downX) + 0.0f));
                    if (deltaX > edgeWidth) {
                        deltaX = edgeWidth;
                    }
                    if (this.dragListener != null) {
                        this.dragListener.onDragChanged(true);
                    }
                    scrollTo(deltaX, 0);
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always springs back, however far it went.
                if (this.isDragging) {
                    this.isDragging = false;
                    smoothScrollTo(edgeWidth, 0, 0);
                }
                if (this.dragListener != null) {
                    this.dragListener.onDragChanged(false);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.touchEnabled) {
            return false;
        }
        boolean z = false;
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.interceptDownX = x;
                this.interceptDownY = y;
                // A touch that lands while an animation is still running is claimed by this view
                // at once.
                if (!this.scroller.isFinished()) {
                    z = true;
                }
                this.interceptState = z ? 1 : 0;
                break;
            case MotionEvent.ACTION_UP:
                this.interceptState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean xm;
                int deltaX = (int) (x - this.interceptDownX);
                int deltaY = (int) Math.abs(y - this.interceptDownY);
                // The gesture is claimed only if it began inside the edge band, has moved right by
                // more than the doubled slop and has drifted vertically by less than it; a
                // leftward move never qualifies. Setting downX and isDragging here lets
                // onTouchEvent carry on the drag without testing again.
                if (this.interceptDownX < ((float) edgeZone)) {
                    xm = deltaX > touchSlop && deltaY < touchSlop;
                } else {
                    xm = false;
                }
                if (xm) {
                    this.interceptState = 1;
                    this.downX = x;
                    this.isDragging = true;
                    setChildrenDrawingCache(true);
                    break;
                }
        }
        // Once claimed, every later event of the gesture goes to onTouchEvent.
        if (this.interceptState != 0) {
            z = true;
        }
        return z;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * The edge strip is measured at its fixed width and every other child with this view's full
     * width spec, so the panel is as wide as the view and the row is wider by the strip.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            if (getChildAt(index) == edgeImage) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(edgeWidth, widthMode);
            } else {
                childWidthSpec = widthMeasureSpec;
            }
            if (index < getChildCount()) {
                getChildAt(index).measure(childWidthSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Places children left to right from x = 0, each at its measured size, skipping gone ones. A
     * 30-pixel strip and a 1080-pixel panel occupy 0 to 30 and 30 to 1110, and scrolling by 30
     * lines the panel up with the view.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int currentW = 0;
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                int childLeft = currentW;
                int childRight = currentW + child.getMeasuredWidth();
                int measuredHeight = child.getMeasuredHeight();
                child.layout(childLeft, 0, childRight, measuredHeight);
                currentW = childRight;
            }
        }
    }

}
