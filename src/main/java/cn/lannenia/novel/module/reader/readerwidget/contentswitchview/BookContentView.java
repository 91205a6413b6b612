/*
 * A reader page that inflates a layout holding a background, title, content text, page number,
 * loading text and error panel, and sets click handlers on its reload and add-to-shelf views.
 * showLoading hides the error panel, shows the loading text and stamps the current time. It then
 * reports a load request to the listener, passing that time together with this view's chapter and
 * page index.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;

public class BookContentView extends FrameLayout {
  private View itemView;
  TextView addShelfView;
  private ImageView bgImage;
  private TextView titleView;
  private LinearLayout contentLayout;
  private MTextView contentText;
  private View bottomView;
  private TextView pageView;
  private TextView loadingView;
  private LinearLayout errorLayout;
  private TextView errorInfoView;
  private TextView loadAgainView;
  private int chapterIndex;
  private int pageIndex;
  /**
   * The time of the last load request, refreshed by showLoading and passed to onContentLoad as its
   * id argument.
   */
  public long lastUpdateTime = System.currentTimeMillis();
  ContentSwitchView.OnContentLoadListener loadListener;

  public BookContentView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  public BookContentView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void initViews() {
    itemView =
        LayoutInflater.from(getContext())
            .inflate(R.layout.adapter_content_switch_item, this, false);
    addView(itemView);
    bgImage = (ImageView) itemView.findViewById(R.id.iv_bg);
    titleView = (TextView) itemView.findViewById(R.id.tv_title);
    contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
    // Cast to MTextView, so the layout's tv_content element has to be that type.
    contentText = (MTextView) itemView.findViewById(R.id.tv_content);
    bottomView = itemView.findViewById(R.id.v_bottom);
    pageView = (TextView) itemView.findViewById(R.id.tv_page);
    loadingView = (TextView) itemView.findViewById(R.id.tv_loading);
    errorLayout = (LinearLayout) itemView.findViewById(R.id.ll_error);
    errorInfoView = (TextView) itemView.findViewById(R.id.tv_error_info);
    loadAgainView = (TextView) itemView.findViewById(R.id.tv_load_again);

    loadAgainView.setOnClickListener(new BookContentClickListener(this));
    addShelfView = (TextView) itemView.findViewById(R.id.tv_addshelf);
    addShelfView.setOnClickListener(new AddShelfClickListener(this));
  }

  public void showLoading() {
    errorLayout.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);
    // INVISIBLE rather than GONE keeps the content layout's space reserved while the loading text
    // is showing.
    contentLayout.setVisibility(View.INVISIBLE);
    lastUpdateTime = System.currentTimeMillis();
    // With no listener set, the loading state is still shown but no load is reported.
    if (loadListener != null) {
      loadListener.onContentLoad(this, lastUpdateTime, chapterIndex, pageIndex);
    }
  }

}
