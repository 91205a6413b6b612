/*
 * Connects SelectGenderActivity's skip, male and female views to their click methods through
 * debounced listeners. It keeps each view so unbind can detach its listener, and unbind throws if
 * it is called a second time.
 */
package cn.lannenia.novel.module.mine.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class SelectGenderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone.
   */
  private SelectGenderActivity target;

  private View skipView;

  private View maleView;

  private View femaleView;

  @UiThread
  public SelectGenderActivity_ViewBinding(final SelectGenderActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the method name in its message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClicked'");
    skipView = view;
    // Debouncing ignores further clicks until its reset is posted to the main thread, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_male, "method 'onMaleImgClicked'");
    maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaleImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_female, "method 'onFemaleImgClicked'");
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFemaleImgClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of detaching the listeners again.
    this.target = null;

    skipView.setOnClickListener(null);
    skipView = null;
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
  }
}
