/*
 * Connects a SettingPreferenceTagActivity to its layout. The constructor looks up five views from
 * the given root, stores them in the activity's fields, and wires click handlers on the commit
 * text and the back image that call back into the activity. unbind reverses this once, nulling the
 * activity's fields and detaching both listeners.
 */
package cn.lannenia.novel.module.setting.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class SettingPreferenceTagActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private SettingPreferenceTagActivity target;

  private View commitView;

  private View backView;

  @UiThread
  public SettingPreferenceTagActivity_ViewBinding(final SettingPreferenceTagActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.tv_tag_title, "field 'mTitleTxt'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The commit view is looked up once and serves both as the mCommitTxt field and as the click
    // source; the quoted text names both in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mCommitTxt' and method 'onCommitTxtClicked'");
    target.mCommitTxt = Utils.castView(view, R.id.tv_commit, "field 'mCommitTxt'", TextView.class);
    commitView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has been
    // handled, so a fast double tap commits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitTxtClicked();
      }
    });
    target.mSelectMaxCountTxt = Utils.findRequiredViewAsType(source, R.id.tv_max_count, "field 'mSelectMaxCountTxt'", TextView.class);
    target.mSelectCountTxt = Utils.findRequiredViewAsType(source, R.id.tv_cur_count, "field 'mSelectCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackImgClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackImgClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPreferenceTagActivity target = this.target;
    // A second unbind call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mRecyclerView = null;
    target.mCommitTxt = null;
    target.mSelectMaxCountTxt = null;
    target.mSelectCountTxt = null;

    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
