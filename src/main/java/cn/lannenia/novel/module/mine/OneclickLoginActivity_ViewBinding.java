/*
 * Butter Knife binding for OneclickLoginActivity. The constructor looks up the annotated views in
 * source, assigns them to the activity's fields, and wires tv_login, tv_login_by_message,
 * tv_privacy_allow and img_left to onViewClicked through debouncing click listeners. unbind
 * reverses this by nulling the fields and removing the listeners, and it may run only once.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class OneclickLoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private OneclickLoginActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners. img_left has no field on the
   * activity, so backView is its only reference here.
   */
  private View loginView;

  private View messageLoginView;

  private View privacyAllowView;

  private View backView;

  @UiThread
  public OneclickLoginActivity_ViewBinding(final OneclickLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitle'", RelativeLayout.class);
    target.mPhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mPhoneNumTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mLoginTxt' and method 'onViewClicked'");
    target.mLoginTxt = Utils.castView(view, R.id.tv_login, "field 'mLoginTxt'", TextView.class);
    loginView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_message, "field 'mMessageLoginTxt' and method 'onViewClicked'");
    target.mMessageLoginTxt = Utils.castView(view, R.id.tv_login_by_message, "field 'mMessageLoginTxt'", TextView.class);
    messageLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_allow, "field 'mPrivacyAllowTxt' and method 'onViewClicked'");
    target.mPrivacyAllowTxt = Utils.castView(view, R.id.tv_privacy_allow, "field 'mPrivacyAllowTxt'", TextView.class);
    privacyAllowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_left is bound only for its click, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneclickLoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitle = null;
    target.mPhoneNumTxt = null;
    target.mLoginTxt = null;
    target.mMessageLoginTxt = null;
    target.mPrivacyAllowTxt = null;

    // Each listener is removed before its view reference is dropped, since the listeners capture
    // target.
    loginView.setOnClickListener(null);
    loginView = null;
    messageLoginView.setOnClickListener(null);
    messageLoginView = null;
    privacyAllowView.setOnClickListener(null);
    privacyAllowView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
