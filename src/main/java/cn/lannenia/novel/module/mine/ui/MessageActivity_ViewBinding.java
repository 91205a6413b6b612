/*
 * Binds a MessageActivity to its layout. The constructor stores the tab indicator and view pager
 * in the activity's fields and sends debounced back-icon clicks to onViewClicked. unbind undoes
 * all of this and can run only once per binding.
 */
package cn.lannenia.novel.module.mine.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.common.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private MessageActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View backView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, this throws an exception that names the
    // field, so layout mismatches fail at bind time.
    target.mMagicTab = Utils.findRequiredViewAsType(source, R.id.message_tab, "field 'mMagicTab'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws rather than touching the
    // activity again.
    this.target = null;

    target.mMagicTab = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
