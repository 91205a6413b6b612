/*
 * Wires the fragment's view fields to the views of an inflated layout through ButterKnife. The
 * constructor looks up eight ids in the source view and stores each view in the matching field of
 * the fragment. unbind later sets all those fields back to null, and it can succeed only once.
 */
package cn.lannenia.novel.module.classify.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.common.widget.FlowTagLayout;

import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassifyListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ClassifyListFragment target;

  public ClassifyListFragment_ViewBinding(ClassifyListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view has a different class, so a layout change that drops one of these ids fails here at
    // once.
    target.mClassifyTabLayout = Utils.findRequiredViewAsType(source, R.id.classify_tab_layout, "field 'mClassifyTabLayout'", FlowTagLayout.class);
    target.mWordsTabLayout = Utils.findRequiredViewAsType(source, R.id.words_tab_layout, "field 'mWordsTabLayout'", FlowTagLayout.class);
    target.mProgressTabLayout = Utils.findRequiredViewAsType(source, R.id.progress_tab_layout, "field 'mProgressTabLayout'", FlowTagLayout.class);
    target.mRankingTypeRv = Utils.findRequiredViewAsType(source, R.id.ranking_type_rv, "field 'mRankingTypeRv'", RecyclerView.class);
    target.mRankingDateTabLayout = Utils.findRequiredViewAsType(source, R.id.ranking_date_tab_layout, "field 'mRankingDateTabLayout'", SegmentTabLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mBookRv = Utils.findRequiredViewAsType(source, R.id.classify_book_rv, "field 'mBookRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.classify_sl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the IllegalStateException
    // above.
    this.target = null;

    target.mClassifyTabLayout = null;
    target.mWordsTabLayout = null;
    target.mProgressTabLayout = null;
    target.mRankingTypeRv = null;
    target.mRankingDateTabLayout = null;
    target.mAppBar = null;
    target.mBookRv = null;
    target.mRefreshLayout = null;
  }
}
