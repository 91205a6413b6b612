/*
 * Shows one page view at a time from a PageSlideAdapter and turns pages on horizontal swipes or
 * through turnToNextPage and turnToPrevPage. A turn moves the adapter's cursor first, then
 * reload() rebinds the single child view, then the SlideAnimation runs on it. The turn is wrapped
 * in SLIDING and IDLE state calls. All touch handling runs in dispatchTouchEvent: a swipe cancels
 * the children's gesture, and a tap that no ad or clickable child takes goes to TouchListener.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.SlideAnimation;
import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.TranslationAnimation;

/**
 * 阅读器的翻页容器：显示 PageSlideAdapter 的当前页，左右滑动翻页，点击交给 TouchListener 决定
 * （翻页或弹出菜单），翻页效果由 SlideAnimation 决定。
 */
public class BaseSlidingLayout extends FrameLayout {

    public interface TouchListener {
        void onSlideTap(MotionEvent event);
    }

    public interface PageListener {
        void onPageSelected(Object pageData);

        void onPageStateChanged(int state);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_SLIDING = 1;

    private PageSlideAdapter adapter;
    private TouchListener touchListener;
    private PageListener pageListener;
    /**
     * This is the effect until setAnimation gets a non-null one. Null is ignored, so the field is
     * never null.
     */
    private SlideAnimation slideAnimation = new TranslationAnimation();
    private View pageView;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean moved;
    /**
     * Set on ACTION_DOWN and kept for the whole gesture. While it is true, neither a swipe nor a
     * tap turn is started.
     */
    private boolean handledByAd;

    public BaseSlidingLayout(Context context) {
        this(context, null);
    }

    public BaseSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageAdapter(PageSlideAdapter adapter) {
        this.adapter = adapter;
        // Old children are dropped first so reload has no view from the previous adapter to reuse.
        dropViews();
        if (adapter != null) {
            adapter.attach(this);
            reload(true);
        }
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setAnimation(SlideAnimation animation) {
        if (animation != null) {
            this.slideAnimation = animation;
        }
    }

    public void setPageMode(SlideAnimation mode) {
        setAnimation(mode);
    }

    public void turnToNextPage() {
        if (adapter == null || !adapter.hasNextPage()) {
            return;
        }
        turn(true);
    }

    public void turnToPrevPage() {
        if (adapter == null || !adapter.hasPrevPage()) {
            return;
        }
        turn(false);
    }

    /**
     * Both state callbacks are sent synchronously, so IDLE is reported as soon as animate()
     * returns.
     */
    private void turn(boolean next) {
        if (pageListener != null) {
            pageListener.onPageStateChanged(STATE_SLIDING);
        }
        if (next) {
            adapter.nextPage();
        } else {
            adapter.prevPage();
        }
        reload(true);
        if (pageView != null) {
            slideAnimation.animate(pageView, next, getWidth());
        }
        if (pageListener != null) {
            pageListener.onPageStateChanged(STATE_IDLE);
        }
    }

    /**
     * 重新绑定当前页；select 为 true 时同时通知页面选中。
     */
    void reload(boolean select) {
        if (adapter == null) {
            return;
        }
        Object page = adapter.getCurrentPage();
        // The current view is offered for reuse. If the adapter returns the same object, no views
        // are added or removed, and only the select callback may run.
        View view = adapter.getView(pageView, page);
        if (view != pageView) {
            removeAllViews();
            if (view != null) {
                // A view still attached elsewhere is detached first, because addView throws for a
                // child that already has a parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            pageView = view;
        }
        if (select && pageListener != null) {
            pageListener.onPageSelected(page);
        }
    }

    void dropViews() {
        removeAllViews();
        pageView = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                // The adapter's dispatcher is asked only once per gesture, at the first touch.
                handledByAd = adapter != null && adapter.touchDispatcher.isHandledByAd(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example with touchSlop 16: dx 20 and dy 5 starts a swipe, but dx 20 and dy 25
                // does not, and the mostly vertical move is left to the children.
                if (!moved && !handledByAd && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    moved = true;
                    if (adapter != null) {
                        adapter.touchDispatcher.dispatchReset(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // 滑动翻页时子视图收到的是取消事件，不会触发点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    // A finger lifted left of where it went down shows the next page. At either
                    // end of the book the turn does nothing, because both turn methods check the
                    // adapter first.
                    if (ev.getX() < downX) {
                        turnToNextPage();
                    } else {
                        turnToPrevPage();
                    }
                    return true;
                }
                // The tap reaches the children first. A clickable child handles it, and
                // hitsClickable then keeps it from also counting as a page tap.
                super.dispatchTouchEvent(ev);
                if (!handledByAd && touchListener != null && !hitsClickable(this, ev.getRawX(), ev.getRawY())) {
                    touchListener.onSlideTap(ev);
                }
                return true;
            default:
                break;
        }
        // Once a swipe is recognised, the remaining events of the gesture are swallowed, and the
        // children get nothing more until the cancel on ACTION_UP.
        if (moved) {
            return true;
        }
        super.dispatchTouchEvent(ev);
        // Returns true every time, so this layout keeps getting the rest of each gesture even when
        // no child takes the down event.
        return true;
    }

    /**
     * 点击落在设置了点击事件的子视图上（购买按钮、加书架等）时，不算作翻页点击。
     */
    private boolean hitsClickable(ViewGroup group, float rawX, float rawY) {
        int[] location = new int[2];
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Bounds are compared in screen coordinates with edges counted as inside, so nested
            // children at any depth are tested the same way.
            child.getLocationOnScreen(location);
            if (rawX < location[0] || rawX > location[0] + child.getWidth()
                    || rawY < location[1] || rawY > location[1] + child.getHeight()) {
                continue;
            }
            // A hit on a clickable child with a listener ends the search. Otherwise a hit
            // ViewGroup is searched in turn.
            if (child.isClickable() && child.hasOnClickListeners()) {
                return true;
            }
            if (child instanceof ViewGroup && hitsClickable((ViewGroup) child, rawX, rawY)) {
                return true;
            }
        }
        return false;
    }
}
