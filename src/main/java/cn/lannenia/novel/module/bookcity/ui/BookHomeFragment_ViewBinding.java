/*
 * Connects BookHomeFragment's bound fields to views found in the source view, and routes clicks on
 * the search layout to onViewClicked through a debouncing listener. unbind nulls those fields and
 * removes the click listener, and calling it a second time throws.
 */
package cn.lannenia.novel.module.bookcity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import cn.lannenia.novel.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BookHomeFragment target;

  /**
   * Keeps the search layout view so that unbind can remove the click listener set on it.
   */
  private View view2131297327;

  @UiThread
  public BookHomeFragment_ViewBinding(final BookHomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the view is missing or has the wrong type, so a layout
    // without these ids fails as soon as it is bound.
    target.mCategoryTab = Utils.findRequiredViewAsType(source, R.id.category_tab, "field 'mCategoryTab'", MagicIndicator.class);
    target.mSearchTxt = Utils.findRequiredViewAsType(source, R.id.search_txt, "field 'mSearchTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout' and method 'onViewClicked'");
    target.mSearchLayout = Utils.castView(view, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    view2131297327 = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, which
    // keeps the search screen from opening twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeadCtl = Utils.findRequiredViewAsType(source, R.id.head_ctl, "field 'mHeadCtl'", ConstraintLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTargetView = Utils.findRequiredView(source, R.id.target_view, "field 'mTargetView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookHomeFragment target = this.target;
    // Clears the target before nulling the fields, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryTab = null;
    target.mSearchTxt = null;
    target.mSearchLayout = null;
    target.mHeadCtl = null;
    target.mViewPager = null;
    target.mTargetView = null;

    view2131297327.setOnClickListener(null);
    view2131297327 = null;
  }
}
