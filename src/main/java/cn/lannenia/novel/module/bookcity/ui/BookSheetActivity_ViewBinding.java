/*
 * Binds the title text and book list in the book-list screen to BookSheetActivity's fields, and
 * routes taps on the back icon to onViewClicked; unbind nulls those fields and detaches the back
 * listener.
 */
package cn.lannenia.novel.module.bookcity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class BookSheetActivity_ViewBinding implements Unbinder {
  private BookSheetActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public BookSheetActivity_ViewBinding(final BookSheetActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleDesc = Utils.findRequiredViewAsType(source, R.id.title_desc, "field 'mTitleDesc'", TextView.class);
    target.mBookRecycleView = Utils.findRequiredViewAsType(source, R.id.book_recycle_view, "field 'mBookRecycleView'", RecyclerView.class);
    // Found as a plain View because only its click is used; a missing iv_back throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops extra taps that come in quick succession, so fast double
    // taps do not call onBackPressed twice.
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
    BookSheetActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleDesc = null;
    target.mBookRecycleView = null;

    // Clearing the listener removes the reference to the activity held by its anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
