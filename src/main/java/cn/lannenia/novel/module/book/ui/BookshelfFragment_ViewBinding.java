/*
 * Connects a BookshelfFragment to its inflated layout. The constructor looks up each required view
 * in source by id, stores it in the matching fragment field, and gives eight of them a debounced
 * click listener that forwards to the fragment's onViewClicked. The binding keeps its own
 * reference to each of those clickable views, so unbind can detach their listeners after it has
 * cleared the fragment's fields. The constructor and unbind are meant to be paired once each, and
 * unbind throws if it runs a second time.
 */
package cn.lannenia.novel.module.book.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class BookshelfFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private BookshelfFragment target;

  /**
   * Clickable views are kept here as plain View references because unbind must remove their
   * listeners even after the fragment's typed fields have been cleared.
   */
  private View signView;

  private View searchView;

  private View changeView;

  private View continueReadView;

  private View readtimeView;

  private View deleteGifView;

  private View gifView;

  private View titleView;

  /**
   * Must run on the UI thread. Each findRequiredView call throws if the id is missing from source,
   * and the quoted description names the field or method in that error. A layout change that drops
   * one of these ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public BookshelfFragment_ViewBinding(final BookshelfFragment target, View source) {
    this.target = target;

    View view;
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mTvMinuteDesc = Utils.findRequiredViewAsType(source, R.id.tv_minute_desc, "field 'mTvMinuteDesc'", TextView.class);
    // For clickable views the View is looked up once, and castView then checks it against the
    // field's type. The same object serves as the fragment field and as the owner of the listener.
    view = Utils.findRequiredView(source, R.id.tv_sigin, "field 'mTvSigin' and method 'onViewClicked'");
    target.mTvSigin = Utils.castView(view, R.id.tv_sigin, "field 'mTvSigin'", TextView.class);
    signView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every
    // clickable view routes to the same onViewClicked, and the view passed in is the only way to
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_txt, "field 'mChangeTxt' and method 'onViewClicked'");
    target.mChangeTxt = Utils.castView(view, R.id.change_txt, "field 'mChangeTxt'", TextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mHeaderRl = Utils.findRequiredViewAsType(source, R.id.header_rl, "field 'mHeaderRl'", RelativeLayout.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    target.mIvBookPicHistory = Utils.findRequiredViewAsType(source, R.id.iv_book_pic_history, "field 'mIvBookPicHistory'", CustomETImageView.class);
    target.mRlBookPic = Utils.findRequiredViewAsType(source, R.id.rl_book_pic, "field 'mRlBookPic'", RelativeLayout.class);
    target.mBooknameTxt = Utils.findRequiredViewAsType(source, R.id.bookname_txt, "field 'mBooknameTxt'", TextView.class);
    target.mAuthorTxt = Utils.findRequiredViewAsType(source, R.id.author_txt, "field 'mAuthorTxt'", TextView.class);
    target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_continue_read, "field 'mRlContinueRead' and method 'onViewClicked'");
    target.mRlContinueRead = Utils.castView(view, R.id.rl_continue_read, "field 'mRlContinueRead'", RelativeLayout.class);
    continueReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHistoryRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'mHistoryRl'", RelativeLayout.class);
    // view1 is bound as a plain View with no cast, so a view of any type with that id is accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.readtime_ll, "field 'mReadtimeLl' and method 'onViewClicked'");
    target.mReadtimeLl = Utils.castView(view, R.id.readtime_ll, "field 'mReadtimeLl'", LinearLayout.class);
    readtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHeadLl = Utils.findRequiredViewAsType(source, R.id.head_ll, "field 'mHeadLl'", RelativeLayout.class);
    target.mShelfRecycleview = Utils.findRequiredViewAsType(source, R.id.shelf_recycleview, "field 'mShelfRecycleview'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mSmartRecyclerView = Utils.findRequiredViewAsType(source, R.id.smart_recycler_view, "field 'mSmartRecyclerView'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_gif_image, "field 'mDeleteGifImage' and method 'onViewClicked'");
    target.mDeleteGifImage = Utils.castView(view, R.id.delete_gif_image, "field 'mDeleteGifImage'", ImageView.class);
    deleteGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gif_image, "field 'mGifImage' and method 'onViewClicked'");
    target.mGifImage = Utils.castView(view, R.id.gif_image, "field 'mGifImage'", GifImageView.class);
    gifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAudioImage = Utils.findRequiredViewAsType(source, R.id.audio_image, "field 'mAudioImage'", ImageView.class);
    // ll_title is bound for its click only and has no fragment field, so titleView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.ll_title, "method 'onViewClicked'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears target before touching any field, so a repeated call fails fast with
   * IllegalStateException instead of nulling the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookshelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields lets the views be released while the fragment object itself
    // lives on.
    target.mTvMinute = null;
    target.mTvMinuteDesc = null;
    target.mTvSigin = null;
    target.mTvSearch = null;
    target.mChangeTxt = null;
    target.mRlTitle = null;
    target.mHeaderRl = null;
    target.mTvHistory = null;
    target.mIvBookPicHistory = null;
    target.mRlBookPic = null;
    target.mBooknameTxt = null;
    target.mAuthorTxt = null;
    target.mTvContinue = null;
    target.mRlContinueRead = null;
    target.mHistoryRl = null;
    target.view1 = null;
    target.mReadtimeLl = null;
    target.mHeadLl = null;
    target.mShelfRecycleview = null;
    target.scrollView = null;
    target.mSmartRecyclerView = null;
    target.mDeleteGifImage = null;
    target.mGifImage = null;
    target.mAudioImage = null;

    // Each anonymous listener captures target, so leaving a listener attached would keep the
    // fragment reachable from its view. Removing every listener breaks that link.
    signView.setOnClickListener(null);
    signView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    continueReadView.setOnClickListener(null);
    continueReadView = null;
    readtimeView.setOnClickListener(null);
    readtimeView = null;
    deleteGifView.setOnClickListener(null);
    deleteGifView = null;
    gifView.setOnClickListener(null);
    gifView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
