package cn.lannenia.novel.common.mvp.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds RefreshListActivity's views: the constructor looks up the list, refresh layout and title
 * by id, failing if any is missing or of the wrong type. It also gives the back button a debounced
 * click listener that calls onViewClicked. unbind nulls those fields and removes the listener, and
 * a second call throws.
 */
public class RefreshListActivity_ViewBinding implements Unbinder {
  private RefreshListActivity target;

  private View backView;

  @UiThread
  public RefreshListActivity_ViewBinding(final RefreshListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_btn, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener, which holds a reference to target.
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
    RefreshListActivity target = this.target;
    // The null target marks an earlier unbind, so a second call fails fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleTxt = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
