/*
 * Connects NormalDialog's container, text views and two buttons to views in the inflated content,
 * and reverses this in unbind. Required ids are looked up and cast, and a missing or mistyped view
 * throws. The two button views are kept so unbind can remove the debouncing click listeners that
 * forward to onLeftBtnClick and onRightBtnClick. unbind may run only once.
 */
package cn.lannenia.novel.common.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lannenia.novel.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NormalDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; finding null here makes a second unbind throw.
   */
  private NormalDialog target;

  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public NormalDialog_ViewBinding(NormalDialog target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'container'", ConstraintLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn' and method 'onLeftBtnClick'");
    target.mLeftBtn = Utils.castView(view, R.id.btn_left, "field 'mLeftBtn'", Button.class);
    leftBtnView = view;
    // Clicks pass through a debouncing listener that suppresses rapid repeats before it calls the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onRightBtnClick'");
    target.mRightBtn = Utils.castView(view, R.id.btn_right, "field 'mRightBtn'", Button.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mTitleText = null;
    target.mContentText = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;

    // Removing the listeners stops the buttons from keeping the dialog reachable.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
