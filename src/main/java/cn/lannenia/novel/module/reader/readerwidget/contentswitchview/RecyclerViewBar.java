/*
 * A vertical fast-scroll bar for a RecyclerView. It holds one slider image whose height and side
 * padding come from styled attributes, and the slider starts fully transparent. A touch listener
 * on the slider and a scroll listener on the list are both given this bar. moveSlider maps a
 * slider offset to a list position, and updateSliderPosition maps a first visible position back to
 * an offset. showSlider and hideSlider fade the slider's alpha, and HideSliderTimer calls
 * hideSlider when it finishes.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lannenia.novel.R;

public class RecyclerViewBar extends LinearLayout {
  /**
   * Milliseconds for a full fade between alpha 0 and 1; a partial fade takes the matching share.
   */
  public static long fadeDuration = 800;
  /**
   * Default slider height of 35 dp, replaced by the styled attribute when one is set.
   */
  int sliderHeight = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(35.0F);
  ImageView sliderImage;
  float touchY = -10000;
  HideSliderTimer hideTimer = new HideSliderTimer();
  private RecyclerView recyclerView;
  private Animator showAnimator;
  private Animator hideAnimator;
  int offset = 0;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new RecyclerViewBarLayoutListener(this);

  public RecyclerViewBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public RecyclerViewBar(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttrs(attrs);
  }

  public RecyclerViewBar(Context context) {
    this(context, null);
  }

  public RecyclerViewBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void initAttrs(AttributeSet attributeSet) {
    setOrientation(VERTICAL);

    // Attributes are read by index from R.styleable.aq: 0 is the slider height, 1 and 2 are the
    // left and right padding.
    TypedArray ta =
        getContext().obtainStyledAttributes(attributeSet, R.styleable.aq);
    sliderHeight = ta.getDimensionPixelSize(0, sliderHeight);
    int left = ta.getDimensionPixelSize(1, 0);
    int right = ta.getDimensionPixelSize(2, 0);
    // Recycled right after reading, as TypedArray requires.
    ta.recycle();

    sliderImage = new ImageView(getContext());
    sliderImage.setPadding(left, 0, right, 0);
    // Alpha 0 keeps the slider invisible until showSlider fades it in. Making it clickable lets it
    // take the touches aimed at it.
    sliderImage.setAlpha(0f);
    sliderImage.setClickable(true);
    addView(sliderImage);

    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sliderHeight);
    sliderImage.setLayoutParams(params);
    sliderImage.setImageResource(R.drawable.icon_slider);
    sliderImage.setScaleType(ImageView.ScaleType.FIT_XY);
    setupTouchListener();

    getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
  }

  private void setupTouchListener() {
    sliderImage.setOnTouchListener(new RecyclerViewBarTouchListener(this));
  }

  // Shifts the slider by deltaY within the bar and scrolls the list to the matching item.
  void moveSlider(float deltaY) {
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) sliderImage.getLayoutParams();
    // Clamped to 0..height-sliderHeight so the slider stays inside the bar.
    float newTop = (params.topMargin + deltaY);
    if (newTop < 0) {
      newTop = 0;
    } else if (newTop > (getHeight() - sliderHeight)) {
      newTop = getHeight() - sliderHeight;
    }
    if (recyclerView != null) {
      // Maps the slider's share of the track onto item indexes 0..count-1. For example, a 500 bar,
      // a 35 slider, 101 items and newTop 232.5 give 232.5/465*100 = 50.
      int position =
          Math.round(
              newTop
                  / (getHeight() - sliderHeight)
                  * (recyclerView.getAdapter().getItemCount() - 1));
      ((LinearLayoutManager) recyclerView.getLayoutManager())
          .scrollToPositionWithOffset(position, 0);
    }
    params.topMargin = Math.round(newTop);
    sliderImage.setLayoutParams(params);
  }

  // The chapter list screens bind the bar under these names.
  public void bindRecyclerView(RecyclerView recyclerView) {
    setRecyclerView(recyclerView);
  }

  public void attachToRecyclerView(RecyclerView recyclerView) {
    setRecyclerView(recyclerView);
  }

  public void setThumbDrawable(Drawable drawable) {
    sliderImage.setImageDrawable(drawable);
  }

  public void setBarDrawable(Drawable drawable) {
    setThumbDrawable(drawable);
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    // Every call with a non-null list registers a new scroll listener on it.
    this.recyclerView = recyclerView;
    if (this.recyclerView != null) {
      this.recyclerView.addOnScrollListener(new RecyclerViewBarScrollListener(this));
    }
  }

  public void updateSliderPosition(int firstVisiblePosition) {
    // Does nothing before a list is set, or for a position at or past the item count.
    if (recyclerView == null || firstVisiblePosition >= recyclerView.getAdapter().getItemCount()) return;
    // Divides by the item count, so the last item maps just short of the bottom. For example, 100
    // items, position 50 and a 465 track give a topMargin of 233.
    float percent = (firstVisiblePosition * 1f) / (recyclerView.getAdapter().getItemCount());
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) sliderImage.getLayoutParams();
    params.topMargin = Math.round(percent * (getHeight() - sliderHeight));
    sliderImage.setLayoutParams(params);
  }

  final void showSlider() {
    // Acts only when the slider is not fully shown: it cancels a running hide, then runs the show
    // animator.
    if (sliderImage.getAlpha() < 1) {
      if (hideAnimator != null && hideAnimator.isRunning()) {
        hideAnimator.cancel();
      }
      if (showAnimator == null) {
        // Built once, from the alpha at the first show; later calls reuse that start value and
        // duration. Starting from alpha 0, the fade takes the full 800 ms.
        showAnimator =
            ObjectAnimator.ofFloat(sliderImage, "alpha", sliderImage.getAlpha(), 1f);
        showAnimator.setDuration(
            (long) (fadeDuration * (1 - sliderImage.getAlpha())));
      }
      if (!showAnimator.isRunning()) {
        showAnimator.start();
      }
    }
  }

  private void hideSlider() {
    if (sliderImage.getAlpha() > 0) {
      if (showAnimator != null && showAnimator.isRunning()) {
        showAnimator.cancel();
      }
      if (hideAnimator == null) {
        hideAnimator =
            ObjectAnimator.ofFloat(sliderImage, "alpha", sliderImage.getAlpha(), 0f);
        // The duration is the share of fadeDuration that matches the alpha still to remove; for
        // example, alpha 1 gives 800 ms. This animator is also built only once.
        hideAnimator.setDuration((long) (fadeDuration * sliderImage.getAlpha()));
      }
      if (!hideAnimator.isRunning()) {
        hideAnimator.start();
      }
    }
  }

  /**
   * A one-second countdown whose only effect is to hide the slider when it finishes.
   */
  class HideSliderTimer extends CountDownTimer {
    public HideSliderTimer() {
      this(1000, 1000);
    }

    public HideSliderTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
      hideSlider();
    }
  }
}
