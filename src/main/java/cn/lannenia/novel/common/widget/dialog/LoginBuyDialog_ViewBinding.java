/*
 * Binds LoginBuyDialog's annotated fields and click handlers to views in the inflated content, and
 * undoes this in unbind. The constructor looks up and casts each required id. It keeps the three
 * clickable views so their listeners can be removed later. Clicks reach the dialog's handler
 * methods through debouncing listeners. unbind may run only once; it nulls the dialog's fields and
 * detaches the listeners.
 */
package cn.lannenia.novel.common.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.lannenia.novel.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginBuyDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private LoginBuyDialog target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View toLoginBtnView;

  private View directBuyBtnView;

  private View cancelBtnView;

  @UiThread
  public LoginBuyDialog_ViewBinding(LoginBuyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, naming the field
    // in the message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toLoginBtn, "field 'mToLoginBtn' and method 'onToLoginBtnClicked'");
    target.mToLoginBtn = Utils.castView(view, R.id.toLoginBtn, "field 'mToLoginBtn'", TextView.class);
    toLoginBtnView = view;
    // The debouncing listener suppresses rapid repeat clicks before it calls the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToLoginBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.directBuyBtn, "field 'mDirectBuyBtn' and method 'onDirectBuyBtnClicked'");
    target.mDirectBuyBtn = Utils.castView(view, R.id.directBuyBtn, "field 'mDirectBuyBtn'", TextView.class);
    directBuyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDirectBuyBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'mCancelBtn' and method 'onCancelBtnClicked'");
    target.mCancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'mCancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBtnClicked();
      }
    });
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBuyDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mContentText = null;
    target.mToLoginBtn = null;
    target.mDirectBuyBtn = null;
    target.mCancelBtn = null;
    target.containerLayout = null;

    // Removing the listeners means the views no longer reference the dialog.
    toLoginBtnView.setOnClickListener(null);
    toLoginBtnView = null;
    directBuyBtnView.setOnClickListener(null);
    directBuyBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
