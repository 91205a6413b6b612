/*
 * Binds the banner row's `RecyclerView` and dot indicator to the fields of
 * `VideoBannerViewHolder`, and clears those fields on `unbind`.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

import me.relex.circleindicator.CircleIndicator2;

public class VideoBannerViewHolder_ViewBinding implements Unbinder {
  private VideoBannerViewHolder target;

  @UiThread
  public VideoBannerViewHolder_ViewBinding(VideoBannerViewHolder target, View source) {
    this.target = target;

    // Lookup fails with an exception naming the field if the row layout lacks `rv_book` or
    // `indicator`, or has them with another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBannerViewHolder target = this.target;
    // Unbinding a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIndicator = null;
  }
}
