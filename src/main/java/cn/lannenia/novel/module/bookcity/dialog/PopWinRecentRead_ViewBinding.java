/*
 * Implements ButterKnife's Unbinder for PlaybackListener-free PopWinRecentRead, tying its
 * annotated fields and click handlers to views in the inflated layout. The constructor looks up
 * three required views into the target's fields. It attaches debounced listeners to the close
 * icon, the detail text and the resume area; the last two both route to onViewClicked. unbind
 * reverses this exactly once: it clears the target's fields, detaches every listener and rejects a
 * second call.
 */
package cn.lannenia.novel.module.bookcity.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;

public class PopWinRecentRead_ViewBinding implements Unbinder {
  private PopWinRecentRead target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296483;

  private View view2131296503;

  private View view2131296495;

  @UiThread
  public PopWinRecentRead_ViewBinding(PopWinRecentRead target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the view is missing or of the
    // wrong type, so a layout mismatch surfaces at binding time.
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverImg'", CustomETImageView.class);
    target.mBookNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mBookNameTxt'", TextView.class);
    target.mLastReadChapterTxt = Utils.findRequiredViewAsType(source, R.id.tv_last_read_chapter, "field 'mLastReadChapterTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseImgClicked'");
    view2131296483 = view;
    // DebouncingOnClickListener drops repeated taps in quick succession, so a double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_detail, "method 'onViewClicked'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_read, "method 'onViewClicked'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopWinRecentRead target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImg = null;
    target.mBookNameTxt = null;
    target.mLastReadChapterTxt = null;

    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
  }
}
