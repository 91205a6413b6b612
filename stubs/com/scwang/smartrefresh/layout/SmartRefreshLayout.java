// Stand-in for SmartRefreshLayout 1.x (not served under this package): hosts one content view and refreshes when
// it is pulled down past the header, or loads more when pulled up at its end, until the finish calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View content;
    private View header;
    private RefreshFooter footer;
    private int headerHeightPx;
    private int footerHeightPx;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final Kernel kernel = new Kernel();
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private int offset;
    private ValueAnimator animator;

    /**
     * Kernel has no methods here, so a header handed it through onInitialized cannot move or
     * redraw the layout through it, unlike the library's kernel, which offers such calls.
     */
    private static class Kernel implements RefreshKernel {
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeightPx = DensityUtil.dp2px(100);
        footerHeightPx = DensityUtil.dp2px(60);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any number of children is accepted here: the first that is neither header nor footer
        // becomes the content and later ones are left as they are, whereas the library throws when
        // given more than three children.
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof RefreshHeader) {
                header = child;
            } else if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The creators start null in this stub, so with no header or footer child and no creator
        // set there is none, whereas the library's built-in default creators supply a header and
        // footer of their own.
        if (header == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (footer == null && sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // the header waits above the top edge and the footer below the bottom edge
        if (header != null) {
            header.setTranslationY(offset - header.getMeasuredHeight());
        }
        if (footer != null) {
            footer.getView().setTranslationY(offset + footer.getView().getMeasuredHeight());
        }
    }

    // ---- header, footer, listeners ----

    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        placeHeader(refreshHeader.getView());
        refreshHeader.onInitialized(kernel, headerHeightPx, headerHeightPx);
        return this;
    }

    /**
     * The footer is never given onInitialized in this stub, unlike the header above and unlike the
     * library, which initialises footers as well.
     */
    public SmartRefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = refreshFooter;
        View view = footer.getView();
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    private void placeHeader(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** in dp */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        headerHeightPx = DensityUtil.dp2px(heightDp);
        return this;
    }

    /** in dp */
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        footerHeightPx = DensityUtil.dp2px(heightDp);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    // ---- refresh and load more ----

    /** Shows the header and refreshes as if pulled. */
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    /** finishLoadMore while loading more, else finishRefresh: callers use it after either. */
    public SmartRefreshLayout closeHeaderOrFooter() {
        return state == RefreshState.Loading ? finishLoadMore(true) : finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** The header shows the outcome, then springs back. */
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        int delay = 0;
        if (header instanceof RefreshHeader) {
            delay = ((RefreshHeader) header).onFinish(this, success);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, RefreshState.None);
            }
        }, Math.max(delay, 0));
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** The footer springs back. */
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            // The footer only hears setLoading here and springs back at once; the library also
            // passes the footer state changes, moves and onFinish, and waits out the delay
            // onFinish returns, as it does for the header.
            footer.setLoading(false);
            animateTo(0, RefreshState.None);
        }
        return this;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && footer != null;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        int height = headerHeight();
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onStartAnimator(this, height, height);
        }
        animateTo(height, null);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        footer.setLoading(true);
        animateTo(-footerHeight(), null);
        loadMoreListener.onLoadMore(this);
    }

    private int headerHeight() {
        return header == null ? headerHeightPx : Math.max(headerHeightPx, header.getMeasuredHeight());
    }

    private int footerHeight() {
        return footer == null ? footerHeightPx : Math.max(footerHeightPx, footer.getView().getMeasuredHeight());
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onStateChanged(this, oldState, newState);
        }
    }

    // ---- moving the content ----

    private void moveTo(int newOffset) {
        offset = newOffset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            int height = headerHeight();
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(offset - header.getMeasuredHeight());
            float percent = height == 0 ? 0 : offset * 1f / height;
            if (header instanceof RefreshHeader) {
                ((RefreshHeader) header).onMoving(dragging, percent, offset, height, height);
            }
        }
        if (footer != null) {
            View view = footer.getView();
            view.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            view.setTranslationY(offset + view.getMeasuredHeight());
        }
    }

    private void animateTo(int target, final RefreshState endState) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (endState != null) {
                    setState(endState);
                }
            }
        });
        animator.start();
    }

    /** Starts a drag once the finger has moved past the slop towards a pull the content allows. */
    private boolean startsDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null || state != RefreshState.None) {
            return false;
        }
        return startsDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // reached when no child took the touch: the layout follows it itself
            return isEnabled() && content != null && state == RefreshState.None
                    && (startsDrag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The pull here is a flat half of the finger's travel, capped at twice the header
                // height downward and one footer height upward; the library damps the pull more
                // the further it goes and by default lets it reach 2.5 header heights.
                float pulled = (ev.getY() - downY) * 0.5f;
                int newOffset = (int) (pulled > 0 ? Math.min(pulled, headerHeight() * 2) : Math.max(pulled, -footerHeight()));
                if (newOffset > 0) {
                    setState(newOffset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (newOffset < 0) {
                    setState(RefreshState.PullUpToLoad);
                }
                moveTo(newOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    int height = headerHeight();
                    if (header instanceof RefreshHeader) {
                        ((RefreshHeader) header).onReleased(this, height, height);
                    }
                    startRefresh();
                } else if (state == RefreshState.PullUpToLoad && offset <= -footerHeight()) {
                    startLoadMore();
                } else {
                    animateTo(0, RefreshState.None);
                }
                return true;
        }
        return true;
    }
}
