/*
 * Connects a DeleteBookActivty to its layout. The constructor finds each required view by id and
 * stores it in the activity's field. The three views named in the activity's @OnClick get a
 * debounced listener that calls onViewClicked. unbind clears the activity's fields, removes those
 * three listeners and drops its own references, and it throws if called a second time.
 */
package cn.lannenia.novel.module.book.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class DeleteBookActivty_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a repeated call is detected.
   */
  private DeleteBookActivty target;

  /**
   * Clickable views are kept so unbind can detach their listeners, each of which captures target.
   */
  private View cancelView;

  private View setPrivateReadView;

  private View deleteBookView;

  /**
   * Must run on the UI thread. Each lookup throws if its id is absent from source, naming the
   * field in the quoted description.
   */
  @UiThread
  public DeleteBookActivty_ViewBinding(final DeleteBookActivty target, View source) {
    this.target = target;

    View view;
    target.mSelectContentTxt = Utils.findRequiredViewAsType(source, R.id.select_content_txt, "field 'mSelectContentTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // Cancel, select-all and delete clicks all go to the same onViewClicked, which dispatches on
    // the view id. Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlEditextBookHead = Utils.findRequiredViewAsType(source, R.id.rl_edextext_head, "field 'rlEditextBookHead'", RelativeLayout.class);
    target.mHeadRl = Utils.findRequiredViewAsType(source, R.id.head_rl, "field 'mHeadRl'", RelativeLayout.class);
    target.mDeleteBookRecycleview = Utils.findRequiredViewAsType(source, R.id.delete_book_recycleview, "field 'mDeleteBookRecycleview'", RecyclerView.class);
    target.tvSetPrivateRead = Utils.findRequiredViewAsType(source, R.id.tv_set_private_read, "field 'tvSetPrivateRead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_private_read, "field 'rlSetPrivateRead' and method 'onViewClicked'");
    target.rlSetPrivateRead = Utils.castView(view, R.id.rl_set_private_read, "field 'rlSetPrivateRead'", RelativeLayout.class);
    setPrivateReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDeleteTxt = Utils.findRequiredViewAsType(source, R.id.delete_txt, "field 'mDeleteTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete_book, "field 'rlDeleteBook' and method 'onViewClicked'");
    target.rlDeleteBook = Utils.castView(view, R.id.rl_delete_book, "field 'rlDeleteBook'", RelativeLayout.class);
    deleteBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEditextBottom = Utils.findRequiredViewAsType(source, R.id.rl_edextext_bottom, "field 'llEditextBottom'", LinearLayout.class);
    target.rlEditextMain = Utils.findRequiredViewAsType(source, R.id.rl_edextext_main, "field 'rlEditextMain'", RelativeLayout.class);
  }

  /**
   * target is cleared first, then the activity fields, then the listeners. After that the views no
   * longer hold the activity through their listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeleteBookActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    cancelView.setOnClickListener(null);
    cancelView = null;
    setPrivateReadView.setOnClickListener(null);
    setPrivateReadView = null;
    deleteBookView.setOnClickListener(null);
    deleteBookView = null;
  }
}
