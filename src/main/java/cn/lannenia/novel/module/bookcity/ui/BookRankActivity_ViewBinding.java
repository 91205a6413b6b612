/*
 * Connects BookRankActivity's channel tab strip and pager to views in the source view, and routes
 * back-button clicks to onBackImgClicked through a debouncing listener. unbind nulls those fields
 * and removes the listener, and a second call throws.
 */
package cn.lannenia.novel.module.bookcity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import cn.lannenia.novel.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookRankActivity_ViewBinding implements Unbinder {
  private BookRankActivity target;

  /**
   * Keeps the back button view so that unbind can remove its click listener.
   */
  private View view2131296396;

  @UiThread
  public BookRankActivity_ViewBinding(final BookRankActivity target, View source) {
    this.target = target;

    View view;
    target.mChannelTab = Utils.findRequiredViewAsType(source, R.id.channel_tab, "field 'mChannelTab'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Only the back button's click is bound here; no field holds this view.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onBackImgClicked'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackImgClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankActivity target = this.target;
    // Refuses a second unbind because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelTab = null;
    target.mViewPager = null;

    view2131296396.setOnClickListener(null);
    view2131296396 = null;
  }
}
