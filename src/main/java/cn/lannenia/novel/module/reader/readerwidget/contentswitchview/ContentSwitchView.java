/*
 * A swipe container that stacks three page views: a base view, a purchase view and an ad view,
 * each first bound to one empty PageItem. onLayout places them according to currentPage, which
 * starts at -1. While the view is unlocked, onTouchEvent moves one page with the finger, and on
 * release animateTo slides page 1 to the left edge. The animation's update and end listeners are
 * given this view, the moved view and the destination.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.lannenia.novel.module.reader.readerwidget.pagesplit.PageItem;

import java.util.ArrayList;
import java.util.List;

public class ContentSwitchView extends FrameLayout {
  /**
   * Time in milliseconds for a slide across one full width; animateTo scales shorter slides down
   * from this.
   */
  private final long animDuration = 300;
  private int shadowWidth;
  List<BaseContentView> pages;
  private AdsContentView adsView;
  private BuyContentView buyView;
  private BaseContentView normalView;
  int currentPage = -1;
  BaseContentView currentView;
  /**
   * While true, onTouchEvent skips all drag handling and only passes the event on to FrameLayout.
   */
  Boolean locked = false;
  /**
   * -1 means no touch-down has been recorded. ACTION_MOVE then takes its own X as the start, and
   * ACTION_UP resets it to -1.
   */
  private float downX = -1;

  public ContentSwitchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ContentSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    shadowWidth = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(30.0F);
    // One shared empty item binds all three pages, and binding is what makes each page build its
    // layout.
    PageItem itm = new PageItem();
    adsView = new AdsContentView(getContext());
    adsView.bindData(itm);
    buyView = new BuyContentView(getContext());
    buyView.bindData(itm);
    normalView = new BaseContentView(getContext());
    normalView.bindData(itm);
    pages = new ArrayList<>();
    pages.add(normalView);
    pages.add(buyView);
    pages.add(adsView);
    // Each page goes under the ones before it, so page 0 is drawn on top and page 2 at the bottom.
    for (BaseContentView page : pages) {
      addView(page, 0);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  // Moves a page along with the finger; on release the second page slides back to the left edge.
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();

    if (!locked) {
      switch (action) {
        case MotionEvent.ACTION_DOWN: {
          downX = event.getX();
        }
        break;
        case MotionEvent.ACTION_MOVE: {
          if (pages.size() > 1) {
            if (downX == -1) {
              downX = event.getX();
            }
            // Positive when the finger has moved right.
            int moveX = (int) (event.getX() - downX);
            if (moveX > 0 && (currentPage == 0 || currentPage == 1)) {
              // A right drag on page 0 or 1 pulls page 0 in from the left, its left edge following
              // the finger. For example, width 1080 and moveX 300 give a left of -780, and the
              // result is clamped to -1080..0.
              int offsetX = moveX - getWidth();
              if (offsetX < -getWidth()) {
                offsetX = -getWidth();
              } else if (offsetX > 0) {
                offsetX = 0;
              }
              pages.get(0)
                  .layout(offsetX, pages.get(0).getTop(), offsetX + getWidth(),
                      pages.get(0).getBottom());
            } else if (moveX < 0 && (currentPage == 0 || currentPage == 2)) {
              // A left drag on page 0 or 2 pushes a page left with the finger, clamped to
              // -width..0.
              int offsetX = 0;
              if (moveX > 0) {
                offsetX = 0;
              } else if (moveX < -getWidth()) {
                offsetX = -getWidth();
              } else {
                offsetX = moveX;
              }
              // currentPage 0 moves page 1; currentPage 2 moves page 0.
              int index = 0;
              if (currentPage == 0) {
                index = 1;
              }
              pages.get(index)
                  .layout(offsetX, pages.get(index).getTop(), offsetX + getWidth(),
                      pages.get(index).getBottom());
            }
          }
        }
        break;
        case MotionEvent.ACTION_UP: {
          // While a second page is left, release animates page 1 back to left 0, whichever page
          // was dragged.
          if (pages.size() > 1) {
            animateTo(pages.get(1), 0);
          }
          downX = -1;
        }
        break;
      }
    }
    // The drag handling never consumes the event itself; the value returned is FrameLayout's own
    // result.
    return super.onTouchEvent(event);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (pages.size() > 0) {
      // At the starting value -1, only page 0 is laid out, across the full width.
      if (currentPage == -1 && pages.size() >= 1) {
        pages.get(0).layout(0, top, getWidth(), bottom);
      } else if (currentPage == 0 && pages.size() >= 3) {
        // Page 0 is parked one width off to the left while pages 1 and 2 sit in view, so a right
        // drag can bring page 0 back.
        pages.get(0).layout(-getWidth(), top, 0, bottom);
        pages.get(1).layout(0, top, getWidth(), bottom);
        pages.get(2).layout(0, top, getWidth(), bottom);
      } else if (currentPage == 1 && pages.size() >= 2) {
        pages.get(0).layout(-getWidth(), top, 0, bottom);
        pages.get(1).layout(0, top, getWidth(), bottom);
      } else if (pages.size() >= 2) {
        pages.get(0).layout(0, top, getWidth(), bottom);
        pages.get(1).layout(0, top, getWidth(), bottom);
      }
    } else {
      // FrameLayout's own layout runs only when there are no pages.
      super.onLayout(changed, left, top, right, bottom);
    }
  }

  // Duration scales with the distance left to travel, a full width taking animDuration ms.
  private void animateTo(View v, int destLeft) {
    if (v != null) {
      // Pixels per millisecond is width / animDuration in integer math. For example, width 1080
      // gives 3, so a 540-pixel gap takes 180 ms.
      long spentTime = Math.abs(v.getLeft() - destLeft) / (getWidth() / animDuration);
      ValueAnimator va =
          ValueAnimator.ofInt(v.getLeft(), destLeft).setDuration(spentTime);
      va.addUpdateListener(new ContentSwitchUpdateListener(this, v));
      va.addListener(new ContentSwitchAnimListener(this, destLeft));
      va.start();
    }
  }

  public interface OnContentLoadListener {
    void onContentLoad(BookContentView view, long id, int chapterIndex, int pageIndex);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Returning false leaves key-up events unhandled by this view.
    return false;
  }
}
