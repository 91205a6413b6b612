/*
 * Binds WPCompleteView's annotated fields and click handlers to views in its inflated layout.
 * ButterKnife.bind(this, this) builds one of these. The constructor looks up each required id,
 * casts it to the field's type and stores it in the target's package-private field. It also
 * installs debounced click listeners on three views, which call the matching handler methods.
 * unbind reverses all of this exactly once.
 */
package cn.lannenia.novel.common.widget.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;

public class WPCompleteView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; this is what makes a second unbind throw.
   */
  private WPCompleteView target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the next two fields.
   */
  private View stopFullscreenView;

  private View completeReadView;

  private View replayView;

  @UiThread
  public WPCompleteView_ViewBinding(final WPCompleteView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string appears in that error
    // message.
    view = Utils.findRequiredView(source, R.id.mStopFullscreen, "field 'mStopFullscreen' and method 'onStopFullscreenClicked'");
    target.mStopFullscreen = Utils.castView(view, R.id.mStopFullscreen, "field 'mStopFullscreen'", ImageView.class);
    stopFullscreenView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopFullscreenClicked();
      }
    });
    // The countdown text has no click handler, so it is only looked up and cast.
    target.mCompleteCountTxt = Utils.findRequiredViewAsType(source, R.id.mCompleteCountTxt, "field 'mCompleteCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCompleteReadTxt, "field 'mCompleteReadTxt' and method 'onCompleteReadTxtClicked'");
    target.mCompleteReadTxt = Utils.castView(view, R.id.mCompleteReadTxt, "field 'mCompleteReadTxt'", TextView.class);
    completeReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteReadTxtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mReplayTxt, "field 'mReplayTxt' and method 'onReplayTxtClicked'");
    target.mReplayTxt = Utils.castView(view, R.id.mReplayTxt, "field 'mReplayTxt'", TextView.class);
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayTxtClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WPCompleteView target = this.target;
    // Guards against double unbinding; the target is cleared before any fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStopFullscreen = null;
    target.mCompleteCountTxt = null;
    target.mCompleteReadTxt = null;
    target.mReplayTxt = null;

    // Removes each listener so the views stop referencing the target, then drops the view
    // reference.
    stopFullscreenView.setOnClickListener(null);
    stopFullscreenView = null;
    completeReadView.setOnClickListener(null);
    completeReadView = null;
    replayView.setOnClickListener(null);
    replayView = null;
  }
}
