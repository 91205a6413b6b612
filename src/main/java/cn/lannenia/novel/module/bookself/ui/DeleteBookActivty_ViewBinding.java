/*
 * Connects the delete-books screen to its layout. The constructor finds each required view by id
 * in source, casts it and assigns it to the activity's fields. It gives the cancel, select-all and
 * delete views debounced listeners that all call the activity's onViewClicked(View). unbind() must
 * be called once afterwards to clear those fields and listeners; a second call throws.
 */
package cn.lannenia.novel.module.bookself.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class DeleteBookActivty_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(), which uses null here to detect a repeated call.
   */
  private DeleteBookActivty mTarget;

  /**
   * These three fields keep the clickable views so that unbind() can remove their listeners.
   */
  private View mTvCancelClickView;

  private View mSetPrivateReadClickView;

  private View mDeleteBookClickView;

  /**
   * Throws an exception naming the quoted field if source lacks an id or holds a view of another
   * class. The activity binds before its initView, which relies on mDeleteBookRecycleview already
   * being set here.
   */
  public DeleteBookActivty_ViewBinding(final DeleteBookActivty target, View source) {
    mTarget = target;

    View view;
    target.mSelectContentTxt = Utils.findRequiredViewAsType(source, R.id.select_content_txt, "field 'mSelectContentTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    mTvCancelClickView = view;
    // Debouncing drops rapid repeat taps, so a double tap on cancel or delete does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEditextBookHead = Utils.findRequiredViewAsType(source, R.id.rl_editext_book_head, "field 'rlEditextBookHead'", RelativeLayout.class);
    target.mHeadRl = Utils.findRequiredViewAsType(source, R.id.head_rl, "field 'mHeadRl'", RelativeLayout.class);
    target.mDeleteBookRecycleview = Utils.findRequiredViewAsType(source, R.id.delete_book_recycleview, "field 'mDeleteBookRecycleview'", RecyclerView.class);
    target.tvSetPrivateRead = Utils.findRequiredViewAsType(source, R.id.tv_set_private_read, "field 'tvSetPrivateRead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_private_read, "field 'rlSetPrivateRead' and method 'onViewClicked'");
    target.rlSetPrivateRead = Utils.castView(view, R.id.rl_set_private_read, "field 'rlSetPrivateRead'", RelativeLayout.class);
    mSetPrivateReadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDeleteTxt = Utils.findRequiredViewAsType(source, R.id.delete_txt, "field 'mDeleteTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete_book, "field 'rlDeleteBook' and method 'onViewClicked'");
    target.rlDeleteBook = Utils.castView(view, R.id.rl_delete_book, "field 'rlDeleteBook'", RelativeLayout.class);
    mDeleteBookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEditextBottom = Utils.findRequiredViewAsType(source, R.id.ll_editext_bottom, "field 'llEditextBottom'", LinearLayout.class);
    target.rlEditextMain = Utils.findRequiredViewAsType(source, R.id.rl_editext_main, "field 'rlEditextMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeleteBookActivty target = mTarget;
    // A second unbind() finds mTarget null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    // Afterwards the activity's view fields are null, so its handlers must not use them once
    // unbinding is done.
    target.mSelectContentTxt = null;
    target.tvCancel = null;
    target.rlEditextBookHead = null;
    target.mHeadRl = null;
    target.mDeleteBookRecycleview = null;
    target.tvSetPrivateRead = null;
    target.rlSetPrivateRead = null;
    target.mDeleteTxt = null;
    target.rlDeleteBook = null;
    target.llEditextBottom = null;
    target.rlEditextMain = null;

    mTvCancelClickView.setOnClickListener(null);
    mTvCancelClickView = null;
    mSetPrivateReadClickView.setOnClickListener(null);
    mSetPrivateReadClickView = null;
    mDeleteBookClickView.setOnClickListener(null);
    mDeleteBookClickView = null;
  }
}
