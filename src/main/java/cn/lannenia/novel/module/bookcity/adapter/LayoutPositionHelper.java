/*
 * Exposes a `LinearLayoutManager`'s first and last visible adapter positions, and its attached
 * children, through the `ListHost` interface, so that `ItemVisibilityTracker` can work out which
 * pages are on screen.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.exposure.ListHost;

public class LayoutPositionHelper implements ListHost {

  private LinearLayoutManager layoutManager;

  public LayoutPositionHelper(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
    this.layoutManager = layoutManager;
  }

  @Override
  public int getFirstPosition() {
    return layoutManager.findFirstVisibleItemPosition();
  }

  @Override
  public int getLastPosition() {
    return layoutManager.findLastVisibleItemPosition();
  }

  @Override
  public View getChildAt(int position) {
    return layoutManager.getChildAt(position);
  }
}
