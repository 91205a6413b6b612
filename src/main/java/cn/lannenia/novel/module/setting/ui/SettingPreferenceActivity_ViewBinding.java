/*
 * Binds SettingPreferenceActivity to its layout in ButterKnife's generated style. The constructor
 * looks up the required views in the source view, stores them in the activity's fields, and wires
 * both channel cards and the back button to the activity's handlers through debouncing click
 * listeners. unbind clears the fields and listeners. It may run only once, because a second call
 * throws.
 */
package cn.lannenia.novel.module.setting.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class SettingPreferenceActivity_ViewBinding implements Unbinder {
  private SettingPreferenceActivity target;

  /**
   * The clickable views are kept so unbind can clear their listeners.
   */
  private View viewFemaleLayout;

  private View viewMaleLayout;

  private View viewBack;

  @UiThread
  public SettingPreferenceActivity_ViewBinding(final SettingPreferenceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error that names the field when the view is missing or has the
    // wrong type.
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTitleTxt'", TextView.class);
    target.mFemaleNovelTag = Utils.findRequiredViewAsType(source, R.id.tv_female_novel_tag, "field 'mFemaleNovelTag'", TextView.class);
    target.mMaleNovelTag = Utils.findRequiredViewAsType(source, R.id.tv_male_novel_tag, "field 'mMaleNovelTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_female_layout, "field 'mFemaleClLayout' and method 'onFemaleClLayoutClicked'");
    target.mFemaleClLayout = Utils.castView(view, R.id.cl_female_layout, "field 'mFemaleClLayout'", ConstraintLayout.class);
    viewFemaleLayout = view;
    // Rapid repeated taps are filtered before target.onFemaleClLayoutClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFemaleClLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_male_layout, "field 'mMaleClLayout' and method 'onMaleClLayoutClicked'");
    target.mMaleClLayout = Utils.castView(view, R.id.cl_male_layout, "field 'mMaleClLayout'", ConstraintLayout.class);
    viewMaleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaleClLayoutClicked();
      }
    });
    // The back button gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPreferenceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mFemaleNovelTag = null;
    target.mMaleNovelTag = null;
    target.mFemaleClLayout = null;
    target.mMaleClLayout = null;

    // The listeners are detached before the references are dropped, so the views no longer call
    // into the released activity.
    viewFemaleLayout.setOnClickListener(null);
    viewFemaleLayout = null;
    viewMaleLayout.setOnClickListener(null);
    viewMaleLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
