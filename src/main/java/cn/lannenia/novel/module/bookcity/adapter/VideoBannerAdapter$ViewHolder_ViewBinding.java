/*
 * Binds the views of one video banner page to the fields of `VideoBannerAdapter.ViewHolder`, and
 * clears them again on `unbind`. The constructor looks up each view in the inflated item layout
 * and fills in the matching holder field. `unbind` sets those same fields back to null and can run
 * only once.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;

import com.dueeeke.videoplayer.component.PrepareView;

public class VideoBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoBannerAdapter.ViewHolder target;

  @UiThread
  public VideoBannerAdapter$ViewHolder_ViewBinding(VideoBannerAdapter.ViewHolder target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with an exception naming the field if the layout lacks the id
    // or the view has another type. This means a layout change that drops a view shows up as soon
    // as a holder is created.
    target.mBookCoverImg = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mBookCoverImg'", CustomETImageView.class);
    target.mBookNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mBookNameTxt'", TextView.class);
    target.mReaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'mReaderTxt'", TextView.class);
    target.mVoiceIv = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mVoiceIv'", ImageView.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mPlayerContainer'", FrameLayout.class);
    target.mPrepareView = Utils.findRequiredViewAsType(source, R.id.prepare_view, "field 'mPrepareView'", PrepareView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBannerAdapter.ViewHolder target = this.target;
    // A second `unbind` throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the guard above catches any later
    // call.
    this.target = null;

    target.mBookCoverImg = null;
    target.mBookNameTxt = null;
    target.mReaderTxt = null;
    target.mVoiceIv = null;
    target.mPlayerContainer = null;
    target.mPrepareView = null;
  }
}
