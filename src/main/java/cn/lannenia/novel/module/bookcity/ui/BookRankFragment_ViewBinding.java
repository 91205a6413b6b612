/*
 * Binds the two ranking views in the fragment's layout to BookRankFragment's fields, after the
 * base binding has bound the views it inherits; unbind clears those two fields and then lets the
 * base clear its own.
 */
package cn.lannenia.novel.module.bookcity.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.common.mvp.ui.RefreshListFragment_ViewBinding;

import com.flyco.tablayout.CommonTabLayout;

public class BookRankFragment_ViewBinding extends RefreshListFragment_ViewBinding {
  private BookRankFragment target;

  @UiThread
  public BookRankFragment_ViewBinding(BookRankFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the id is absent or the view has another type, naming the field in the message.
    target.mRankingTypeRv = Utils.findRequiredViewAsType(source, R.id.ranking_type_rv, "field 'mRankingTypeRv'", RecyclerView.class);
    target.mRankingDateTabLayout = Utils.findRequiredViewAsType(source, R.id.ranking_date_tab_layout, "field 'mRankingDateTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    BookRankFragment target = this.target;
    // The target is dropped on the first unbind, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankingTypeRv = null;
    target.mRankingDateTabLayout = null;

    super.unbind();
  }
}
