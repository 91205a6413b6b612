package cn.lannenia.novel.common.mvp.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds RefreshListFragment's list and refresh layout by id from the source view. The lookup fails
 * if either is missing or of the wrong type. unbind nulls both fields, after which the null checks
 * in the fragment's finish helpers skip the calls.
 */
public class RefreshListFragment_ViewBinding implements Unbinder {
  private RefreshListFragment target;

  @UiThread
  public RefreshListFragment_ViewBinding(RefreshListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshListFragment target = this.target;
    // A null target marks an earlier unbind, so a second call throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
