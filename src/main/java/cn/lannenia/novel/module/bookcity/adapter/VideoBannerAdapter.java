/*
 * Feeds a horizontal, endlessly repeating strip of book video pages. Each adapter position maps
 * back to a real book by taking it modulo the data size. Binding a page shows the cover and name,
 * reports a view event, and wires the cover, prepare view, read button and mute icon. Playback is
 * owned by `VideoBannerViewHolder`. That class gets a prepare-view click through the item click
 * listener, and it registers the shared player under `TAG_LIST`, which is where the mute toggle
 * here looks it up.
 */
package cn.lannenia.novel.module.bookcity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.bookcity.adapter.listener.OnItemClickListener2;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.BookHomeElementsBean;

import com.dueeeke.videoplayer.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class VideoBannerAdapter extends RecyclerView.Adapter<VideoBannerAdapter.ViewHolder> {

  private Context context;
  private String channel;

  /**
   * A private copy of the books: the constructor adds the caller's elements into it, so later
   * changes to the caller's list do not change the pages.
   */
  private List<BookHomeElementsBean> items = new ArrayList<>();
  private OnItemClickListener2 clickListener;

  public VideoBannerAdapter(Context context, @NonNull List<BookHomeElementsBean> items,
      String channel) {
    this.context = context;
    this.channel = channel;
    this.items.addAll(items);
  }

  @Nullable
  public BookHomeElementsBean getItem(int position) {
    if (items.isEmpty()) {
      return null;
    }
    // Maps a virtual position onto a real book. For example, with 5 books position 12 gives index
    // 2.
    int mPos = position % getDataSize();
    return items.size() > 0 ? items.get(mPos) : null;
  }

  @Override
  public int getItemCount() {
    // Repeats the data 800 times so that swiping feels endless. With 5 books that is 4000
    // positions, and with no books it is 0, so no page is ever bound.
    return getDataSize() * 800;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    // Binding never returns early, so every rebind of a recycled holder redoes the data and all of
    // the listeners.
    viewHolder.reset(i);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    return new ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_home_video_banner, viewGroup, false));
  }

  public int getDataSize() {
    return items.size();
  }

  /**
   * Sends the same event ids for both kinds of event, with the channel and book id as a JSON
   * string; `isView` chooses between a view event and a click event.
   */
  public void reportBookStat(String bookId, boolean isView) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("channel", channel);
    jsonObject.addProperty("book_id", bookId);
    if (isView) {
      StatisticTracker.trackView("70011", "-2003", "",
          jsonObject.toString());
    } else {
      StatisticTracker.trackClick("70011", "-2003", "",
          jsonObject.toString());
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_cover)
    CustomETImageView mBookCoverImg;
    @BindView(R.id.tv_name)
    TextView mBookNameTxt;
    @BindView(R.id.tv_read)
    TextView mReaderTxt;
    @BindView(R.id.iv_voice)
    ImageView mVoiceIv;
    @BindView(R.id.ll_container)
    FrameLayout mPlayerContainer;
    @BindView(R.id.prepare_view)
    PrepareView mPrepareView;

    private VideoView mVoiceListenerPlayer;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Requires a non-empty list, since the modulo divides by the data size; `getItemCount` ensures
     * this by showing no pages when there is no data.
     */
    protected void reset(int position) {
      int mPos = position % getDataSize();
      BookHomeElementsBean bean = items.get(mPos);

      // Runs on every bind, so scrolling back to a page reports another view.
      reportBookStat(bean.item_id, true);
      mBookCoverImg.loadImage(bean.item_cover, R.drawable.cover_def_134_199);
      mBookCoverImg.setScaleType(ImageView.ScaleType.FIT_XY);
      mBookCoverImg.setImageShape(ETImageView.ImageShape.ROUNDED);
      mBookCoverImg.setCornerRadius(4);
      mBookCoverImg.setOnClickListener(v -> {
        BookDetailsActivity.start((Activity)context, bean.item_id);
      });
      mBookNameTxt.setText(bean.item_name);

      // Stores the holder on its item view, so code that holds only the view can get the holder
      // back.
      itemView.setTag(this);
      mPrepareView.setOnClickListener(v -> {
        if (clickListener != null) {
          // Passes the virtual position, not the modulo index, because playback looks the holder
          // up by adapter position.
          clickListener.onItemClick(v, position);
        }
      });
      // The mute toggle acts on whichever player is registered under `TAG_LIST`, not on one tied
      // to this page.
      mVoiceIv.setOnClickListener(v -> toggleVoice());
      mReaderTxt.setOnClickListener(v -> {
        reportBookStat(bean.item_id, false);
        //访问启读
        ReadActivity.startReading(UserInfoPrefs.getInstance(context).getAuthToken(),
            bean.item_id, "0", null, context, "bookdetail");
      });
    }

    /**
     * 切换静音
     */
    private void toggleVoice() {
      // Returns null until `VideoBannerViewHolder.startPlay` has registered a player, and in that
      // case the tap does nothing.
      VideoView video = VideoViewManager.instance().get(VideoBannerViewHolder.TAG_LIST);
      if (video != null) {
        video.setMute(!video.isMute());
        // The icon and the next call read isMute() after the flip above, so they must stay after it.
        mVoiceIv.setImageResource(video.isMute() ? R.drawable.ic_voice_open : R.drawable.ic_voice_close);
        // Audio focus is requested only while the player is unmuted.
        video.setEnableAudioFocus(!video.isMute());

        // A listener is added once per player for this holder. For STATE_PREPARED and STATE_PLAYING it calls
        // setMute(true) again and shows the open icon.
        if (mVoiceListenerPlayer != video) {
          mVoiceListenerPlayer = video;
          video.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int state) {
              if (state == VideoView.STATE_PREPARED
                  || state == VideoView.STATE_PLAYING) {
                video.setMute(true);
                mVoiceIv.setImageResource(R.drawable.ic_voice_open);
              }
            }
          });
        }
      }
    }
  }

  /**
   * Package-private: only code in this package, such as `VideoBannerViewHolder`, can set the
   * listener that starts playback.
   */
  void setItemClickListener(OnItemClickListener2 listener) {
    clickListener = listener;
  }
}
