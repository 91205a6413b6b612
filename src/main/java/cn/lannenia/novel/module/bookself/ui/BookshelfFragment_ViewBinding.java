/*
 * Connects a bookshelf fragment to its inflated layout. The constructor finds each required view
 * by id in the given source view, casts it to the field's type and stores it on the fragment. It
 * also attaches debounced click listeners that all forward to the fragment's single
 * onViewClicked(View) method. Views that take clicks are also kept in this object's own fields so
 * that unbind() can later detach their listeners. The constructor runs once, and unbind() must be
 * called exactly once afterwards; a second unbind() throws.
 */
package cn.lannenia.novel.module.bookself.ui;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class BookshelfFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; non-null from construction until unbind(), which uses a null value here
   * to detect a repeated call.
   */
  private BookshelfFragment mTarget;

  /**
   * Kept only so unbind() can remove the listener from the tv_sigin view; the other ...ClickView
   * fields below serve the same purpose for their own views.
   */
  private View mTvSiginClickView;

  private View mTvSearchClickView;

  private View mChangeTxtClickView;

  private View mContinueReadClickView;

  private View mReadtimeClickView;

  private View mDeleteGifClickView;

  private View mGifImageClickView;

  /**
   * Holds the fl_audio view, which is bound only for its click and has no matching field on the
   * fragment.
   */
  private View mOnClickView;

  /**
   * Each lookup goes through ButterKnife's Utils, which throws if an id is absent from source or
   * the view has a different class; the quoted description is what appears in that error. So the
   * source layout must contain every id used here, or construction fails at the first missing one.
   */
  public BookshelfFragment_ViewBinding(final BookshelfFragment target, View source) {
    mTarget = target;

    View view;
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mTvMinuteDesc = Utils.findRequiredViewAsType(source, R.id.tv_minute_desc, "field 'mTvMinuteDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sigin, "field 'mTvSigin' and method 'onViewClicked'");
    target.mTvSigin = Utils.castView(view, R.id.tv_sigin, "field 'mTvSigin'", TextView.class);
    mTvSiginClickView = view;
    // The debounced listener filters out rapid repeated taps, so a quick double tap does not call
    // onViewClicked twice. Every clickable view here forwards to that same method, which receives
    // the tapped view and can tell the views apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    mTvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_txt, "field 'mChangeTxt' and method 'onViewClicked'");
    target.mChangeTxt = Utils.castView(view, R.id.change_txt, "field 'mChangeTxt'", TextView.class);
    mChangeTxtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mHeaderRl = Utils.findRequiredViewAsType(source, R.id.header_rl, "field 'mHeaderRl'", RelativeLayout.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    target.mIvBookPicHistory = Utils.findRequiredViewAsType(source, R.id.iv_book_pic_history, "field 'mIvBookPicHistory'", CustomETImageView.class);
    target.mRlBookPic = Utils.findRequiredViewAsType(source, R.id.rlBookPic, "field 'mRlBookPic'", RelativeLayout.class);
    target.mBooknameTxt = Utils.findRequiredViewAsType(source, R.id.bookname_txt, "field 'mBooknameTxt'", TextView.class);
    target.mAuthorTxt = Utils.findRequiredViewAsType(source, R.id.author_txt, "field 'mAuthorTxt'", TextView.class);
    target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_continue_read, "field 'mRlContinueRead' and method 'onViewClicked'");
    target.mRlContinueRead = Utils.castView(view, R.id.rl_continue_read, "field 'mRlContinueRead'", RelativeLayout.class);
    mContinueReadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHistoryRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'mHistoryRl'", RelativeLayout.class);
    // view1 is stored as a plain View, so no cast or type check is applied to it.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.ll_readtime, "field 'mReadtimeLl' and method 'onViewClicked'");
    target.mReadtimeLl = Utils.castView(view, R.id.ll_readtime, "field 'mReadtimeLl'", LinearLayout.class);
    mReadtimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeadLl = Utils.findRequiredViewAsType(source, R.id.head_ll, "field 'mHeadLl'", RelativeLayout.class);
    target.mShelfRecycleview = Utils.findRequiredViewAsType(source, R.id.shelf_recycleview, "field 'mShelfRecycleview'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mSmartRecyclerView = Utils.findRequiredViewAsType(source, R.id.smartRecyclerView, "field 'mSmartRecyclerView'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_gif_image, "field 'mDeleteGifImage' and method 'onViewClicked'");
    target.mDeleteGifImage = Utils.castView(view, R.id.delete_gif_image, "field 'mDeleteGifImage'", ImageView.class);
    mDeleteGifClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gif_image, "field 'mGifImage' and method 'onViewClicked'");
    target.mGifImage = Utils.castView(view, R.id.gif_image, "field 'mGifImage'", GifImageView.class);
    mGifImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAudioImage = Utils.findRequiredViewAsType(source, R.id.audio_image, "field 'mAudioImage'", ImageView.class);
    // Unlike the clickable views above, fl_audio is not assigned to any fragment field; only its
    // listener is wired.
    view = Utils.findRequiredView(source, R.id.fl_audio, "method 'onViewClicked'");
    mOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookshelfFragment target = mTarget;
    // Calling unbind a second time finds mTarget already null and fails here rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    // Nulling the fragment's view fields drops its references to the layout so the views can be
    // freed. Fragment code must not touch these fields after unbind.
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

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listener holds; only then is this object's reference dropped.
    mTvSiginClickView.setOnClickListener(null);
    mTvSiginClickView = null;
    mTvSearchClickView.setOnClickListener(null);
    mTvSearchClickView = null;
    mChangeTxtClickView.setOnClickListener(null);
    mChangeTxtClickView = null;
    mContinueReadClickView.setOnClickListener(null);
    mContinueReadClickView = null;
    mReadtimeClickView.setOnClickListener(null);
    mReadtimeClickView = null;
    mDeleteGifClickView.setOnClickListener(null);
    mDeleteGifClickView = null;
    mGifImageClickView.setOnClickListener(null);
    mGifImageClickView = null;
    mOnClickView.setOnClickListener(null);
    mOnClickView = null;
  }
}
