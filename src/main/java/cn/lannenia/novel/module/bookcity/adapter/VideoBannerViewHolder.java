/*
 * Hosts the video banner row. It contains a horizontal `RecyclerView` of `VideoBannerAdapter`
 * pages, a dot indicator, and one shared `VideoView` that is moved into whichever page is playing.
 * `initWithChannel` must run before `bindData`, because it sets the channel that the adapter
 * reports with and creates the player that `startPlay` uses. After a scroll comes to rest, the
 * visibility tracker settles on a page and starts playback there. Detaching that page, or the
 * player going idle, clears `curPos`. Idle keeps the old position in `lastPos` so that
 * `resumePlayback` can restart it.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.etouch.ecalendar.common.libs.EcalendarLib;
import cn.etouch.logger.Logger;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.common.widget.player.WPCompleteView;
import cn.lannenia.novel.exposure.ExposureListener;
import cn.lannenia.novel.exposure.ItemVisibilityTracker;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.bookcity.model.bean.BookhomeMultiBean;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.BookHomeElementsBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.StandardVideoController;
import com.dueeeke.videoplayer.component.ErrorView;
import com.dueeeke.videoplayer.component.TitleView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator2;

public class VideoBannerViewHolder extends BaseViewHolder {

  /**
   * Shared with `VideoBannerAdapter`, which uses this tag to find the player for its mute toggle.
   */
  public static final String TAG_LIST = "list";

  @BindView(R.id.rv_book)
  RecyclerView mRecyclerView;
  @BindView(R.id.indicator)
  CircleIndicator2 mIndicator;

  private Context context;
  private String channel;
  private VideoBannerAdapter adapter;
  /**
   * `-1` means no page is playing. `curPos` is the virtual adapter position now holding the
   * player. `lastPos` is written only by the `STATE_IDLE` listener.
   */
  private int curPos = -1;
  private int lastPos = -1;

  /**
   * The only player in the row; `startPlay` moves it from page to page rather than creating one
   * per page.
   */
  private VideoView videoView;
  private StandardVideoController controller;
  private RecyclerView.OnChildAttachStateChangeListener attachListener;
  private RecyclerView.OnScrollListener scrollListener;

  public VideoBannerViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    context = itemView.getContext();
  }

  /**
   * Must run before `startPlay` or `releasePlayer`, since both use `videoView` and `controller`.
   */
  private void initPlayer() {
    videoView = new VideoView(context);
    videoView.setScreenScaleType(1);
    videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
      @Override
      public void onPlayStateChanged(int state) {
        // On STATE_IDLE the player leaves its page, and the position is kept in lastPos so
        // resumePlayback can restart it.
        if (state == VideoView.STATE_IDLE) {
          detachFromParent(videoView);
          lastPos = curPos;
          curPos = -1;
        } else if (state == VideoView.STATE_PREPARED || state == VideoView.STATE_PLAYING) {
          // Every start is muted, which overrides an earlier unmute from the adapter's toggle.
          videoView.setMute(true);
        }
      }
    });

    controller = new StandardVideoController(context) {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        // Opens details only while a page is playing. A tap with no page playing still goes to the
        // default controller handling.
        if (curPos > -1 && curPos < adapter.getItemCount()) {
          BookHomeElementsBean obj = adapter.getItem(curPos);
          if (obj == null) {
            return super.onSingleTapConfirmed(e);
          }
          adapter.reportBookStat(obj.item_id, false);
          BookDetailsActivity.start(mActivity, obj.item_id);
        }
        return super.onSingleTapConfirmed(e);
      }
    };
    ErrorView errorView = new ErrorView(context);
    TitleView titleView = new TitleView(context);
    WPCompleteView completeView = new WPCompleteView(context);
    completeView.setCountdownEnabled(true);
    completeView.setCompleteListener(new WPCompleteView.CompleteListener() {
      @Override
      public void onCountdownFinished() {
        // When the countdown ends, it advances to the next page; on the last virtual page it stays
        // put.
        if (curPos + 1 < adapter.getItemCount()) {
          mRecyclerView.smoothScrollToPosition(curPos + 1);
        }
      }

      @Override
      public void onReadClicked() {
        BookHomeElementsBean obj = adapter.getItem(curPos);
        if (obj != null) {
          //访问启读
          ReadActivity.startReading(
              UserInfoPrefs.getInstance(context).getAuthToken(),
              obj.item_id, "0", null,
              context, "bookdetail");
        }
      }
    });

    controller.addControlComponent(errorView);
    controller.addControlComponent(completeView);
    controller.addControlComponent(titleView);
    videoView.setVideoController(controller);
  }

  /**
   * Call this before `bindData`, which passes the channel to the adapter.
   */
  public void initWithChannel(String channel){
    this.channel = channel;
    initPlayer();
  }

  public void resumePlayback() {
    Logger.info("mCurPos: " + curPos + "  mLastPos-->" + lastPos + ", currentTabIndex ->" + MainActivity.currentTabIndex);
    // Resumes only when a page was played before, and only while the book city tab is showing.
    if (lastPos == -1) return;

    if (MainActivity.currentTabIndex != MainActivity.BOOKCITY_INDEX) return;

    startPlay(lastPos);
  }

  public void bindData(BookhomeMultiBean bean) {
    // The bean's object must really be an `ArrayList` of books, or this cast throws.
    ArrayList<BookHomeElementsBean> objects = (ArrayList<BookHomeElementsBean>) bean.getObject();

    LinearLayoutManager layoutManager = new LinearLayoutManager(context,
        LinearLayoutManager.HORIZONTAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    this.adapter = new VideoBannerAdapter(context, objects, channel);
    // Tapping a page's prepare view starts playback on that page.
    adapter.setItemClickListener((v, pos) -> startPlay(pos));

    final ItemVisibilityTracker visibilityTracker = new ItemVisibilityTracker(new LayoutPositionHelper(layoutManager, mRecyclerView), new ExposureListener() {
      @Override
      public void onItemEnter(View itemView, int position) {
        // Turns the virtual position into a real index so that the dot matches the book, for
        // example position 7 of 5 books lights dot 2.
        int mPos = position % (adapter.getDataSize());
        //更新小圆点
        mIndicator.animatePageSelected(mPos);
      }

      @Override
      public void onItemSettled(View itemView, int position) {
        FrameLayout flContainer = (FrameLayout) itemView.findViewById(R.id.ll_container);
        //判断查询到的布局中是否有视频播放
        View child = flContainer.getChildAt(0);
        // Starts playback only when the container's first child exists and is not the shared
        // player already, so a page that is playing is not restarted.
        if (child != null
            //且不为当前adapter已attach好的视图时
            && child != videoView) {
          //就开始播放视频
          startPlay(position);
        }

      }

      @Override
      public void onItemExit(View itemView, int position) {
      }
    });

    // The previous listeners are removed before new ones are added, so rebinding the row does not
    // pile up listeners.
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.removeOnChildAttachStateChangeListener(attachListener);
    mRecyclerView.removeOnScrollListener(scrollListener);
    attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
      @Override
      public void onChildViewAttachedToWindow(@NonNull View view) {
      }

      @Override
      public void onChildViewDetachedFromWindow(@NonNull View view) {
        FrameLayout flContainer = (FrameLayout) view.findViewById(R.id.ll_container);
        //判断查询到的布局中是否有视频播放
        View child = flContainer.getChildAt(0);

        // Frees the player when the page holding it leaves the window. In fullscreen the player is
        // left alone because it is no longer inside the page.
        if (child != null
            //且为当前视图时
            && child == videoView
            && !videoView.isFullScreen()) {
          //则释放掉这个视频
          videoView.release();
          curPos = -1;
        }
      }
    };
    mRecyclerView.addOnChildAttachStateChangeListener(attachListener);
    scrollListener = new RecyclerView.OnScrollListener() {
      // Holds the latest scroll state, so that each `onScrolled` call can pass it on to the
      // tracker.
      int scrollState = 0;

      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        scrollState = newState;
        // Settling only after the scroll stops, and 300 ms later, keeps fling passes from starting
        // playback on pages that are only passing by.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          //延迟300ms后再判断停留的item
          visibilityTracker.scheduleSettle(300);
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
        visibilityTracker.onScrollStateChanged(scrollState);
      }
    };
    mRecyclerView.addOnScrollListener(scrollListener);
    // A RecyclerView takes only one fling listener, and attaching a second snap helper throws. The
    // snap helper is therefore attached only on the first bind.
    if (mRecyclerView.getOnFlingListener() == null) {
      new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
    }
    // One dot per real book, not per virtual position, with the first dot selected.
    mIndicator.createIndicators(adapter.getDataSize(), 0);
  }

  private void startPlay(int position) {
    // Tapping or settling on the page already playing is a no-op.
    if (curPos == position) {
      return;
    }
    if (curPos != -1) {
      releasePlayer();
    }

    BookHomeElementsBean bookHomeBean = adapter.getItem(position);
    if (bookHomeBean == null) return;

    // The stored path goes through `doTheSecrypt` before it is used as the URL.
    String videoPath  = EcalendarLib
        .getInstance().doTheSecrypt(bookHomeBean.file_path, 8);
    videoView.setUrl(videoPath);

    //根据postion获取到当前位置的viewholder
    VideoBannerAdapter.ViewHolder viewHolder =
        (VideoBannerAdapter.ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
    // If the page is not laid out, the player keeps the new URL but is not attached, and `curPos`
    // stays as set above.
    if (viewHolder == null) {
      return;
    }
    // Puts the page's own prepare view under the controller, so it drives that page's loading
    // state.
    controller.addControlComponent(viewHolder.mPrepareView, true);
    //从原来的父布局中移除
    detachFromParent(videoView);
    //添加到内容布局中
    viewHolder.mPlayerContainer.addView(videoView, 0);
    //按Tag登记播放器
    VideoViewManager.instance().add(videoView, TAG_LIST);
    //播放视频
    videoView.start();
    // Recorded only after a successful start, so a return above never marks a page as playing.
    curPos = position;
    Logger.info("start play url-->" + videoPath + ", position, " + curPos);
  }

  public void releasePlayer() {
    videoView.release();
    if (videoView.isFullScreen()) {
      videoView.stopFullScreen();
    }
    // Also releases every player registered under the shared tag, not just this one.
    VideoViewManager.instance().releaseByTag(TAG_LIST);
    curPos = -1;
  }

  /**
   * Removes the view only when its parent is a `FrameLayout`; any other parent leaves it attached.
   */
  public void detachFromParent(View v) {
    if (v == null) return;
    ViewParent parent = v.getParent();
    if (parent instanceof FrameLayout) {
      ((FrameLayout) parent).removeView(v);
    }
  }
}
