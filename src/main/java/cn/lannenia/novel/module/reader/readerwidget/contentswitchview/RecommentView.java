/*
 * Builds the panel shown at the end of a book in the reader. It holds a header with the book's
 * status and an urge or bookstore button, two three-per-page recommendation grids, and up to two
 * community posts. bind stores the host activity, status and book id, then initView inflates and
 * wires the views before four network loads start. The recommendation callbacks store their raw
 * lists and post message 1001 or 1002 to messageHandler, which splits each list into pages of
 * three and shows the current page. The header "swap" controls then cycle through those pages.
 * completeStatus is shared between bind, initView, loadUrgeStatus and the urge button.
 * loadUrgeStatus overwrites it with the server's value.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.api.CommunityApi;
import cn.lannenia.novel.api.RecommendApi2;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.child.ChildMainActivity;
import cn.lannenia.novel.module.community.ui.CommitInvitationActivity;
import cn.lannenia.novel.module.community.ui.InvitationActivity;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.module.reader.ReaderRecommentAdapter;
import cn.lannenia.novel.module.reader.readerwidget.RecommentInvitationAdapter;
import cn.lannenia.novel.netunit.bean.InvitationBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;
import cn.lannenia.novel.netunit.bean.UrgeBookBean;
import cn.lannenia.novel.utils.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A RelativeLayout that stays empty until bind is called, because the constructors only keep the
 * context and all children are inflated in initView.
 */
public class RecommentView extends RelativeLayout {
    private LinearLayout headerLayout;
    private ImageView closeButton;
    private RecyclerView lastChapterRecycler;
    private RecyclerView bookDetailRecycler;
    private LinearLayout completeLayout;
    private TextView updateTimeText;
    private View rootView;
    private TextView statusText;
    private TextView authorText;
    private TextView publishButton;
    private TextView postButton;
    /**
     * Index of the last-chapter page now on screen. It is kept across reloads of the list and
     * advanced or reset by the header's swap control.
     */
    private int lastChapterPageIndex = 0;
    private int bookDetailPageIndex = 0;
    /**
     * Nothing in this class reassigns it, so a swap that wraps past the last page always hands
     * page 0 to setDataWithScene.
     */
    private int firstPageIndex = 0;

    private ReaderRecommentAdapter lastChapterAdapter;
    private ReaderRecommentAdapter bookDetailAdapter;
    /**
     * Pages of at most three items, built by messageHandler from lastChapterRecs. They stay null
     * until the first 1001 message is handled, and the swap control checks for that.
     */
    private List<List<ShelfRecommentBean.ShelfRecommentBeans>> lastChapterPages;
    private List<List<ShelfRecommentBean.ShelfRecommentBeans>> bookDetailPages;
    /**
     * Raw lists from the two recommendation requests, assigned straight from the response, so they
     * may be null or empty. messageHandler checks both before building pages.
     */
    private List<ShelfRecommentBean.ShelfRecommentBeans> lastChapterRecs;
    private List<ShelfRecommentBean.ShelfRecommentBeans> bookDetailRecs;
    private TextView urgeButton;
    private RecyclerView invitationRecycler;
    private RecommentInvitationAdapter invitationAdapter;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view. Adapter
     * updates for the two grids run on that thread after the network callbacks post 1001 or 1002.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Re-partitions the whole list each time. For example, seven items give pages of
                // 3, 3 and 1, and the page at the current lastChapterPageIndex is shown. The
                // adapter gets it through setData with the "70008" code and then through
                // setNewData.
                case 1001:
                    if (lastChapterAdapter != null && lastChapterRecs != null && lastChapterRecs.size() > 0) {
                        lastChapterPages = ListUtils.partition(lastChapterRecs, 3);//展示3个
                        lastChapterAdapter.setData(lastChapterPages.get(lastChapterPageIndex), "70008");
                        lastChapterAdapter.setNewData(lastChapterPages.get(lastChapterPageIndex));
                    }
                    break;
                case 1002:
                    // Same paging as 1001, but for the book-detail list and its own page index.
                    if (lastChapterAdapter != null && bookDetailRecs != null && bookDetailRecs.size() > 0) {
                        bookDetailPages = ListUtils.partition(bookDetailRecs, 3);
                        bookDetailAdapter.setData(bookDetailPages.get(bookDetailPageIndex), "70008");
                        bookDetailAdapter.setNewData(bookDetailPages.get(bookDetailPageIndex));
                    }
                    break;
            }
        }
    };
    /**
     * "N" or "Y" once loadUrgeStatus has succeeded. Before that it holds whatever status bind
     * received, which may be null or any other string.
     */
    private String completeStatus;
    private Activity activity;
    private String bookId;
    private Context context;

    /**
     * Requests the book's urge info and redraws the header. complete_status 0 maps to "N" and any
     * other value maps to "Y". When the bean or its data is null, or the request fails, the header
     * keeps what initView set.
     */
    private void loadUrgeStatus() {
        BookApi.loadUrgeBookInfo(context, bookId, new Callback() {
            @Override
            public void onSuccess(Object o) {
                UrgeBookBean bean = (UrgeBookBean) o;
                if (bean != null && bean.data != null) {
                    if (bean.data.complete_status == 0) {
                        completeStatus = "N";
                    } else {
                        completeStatus = "Y";
                    }
                    // completeStatus was assigned just above, so the "N" test decides between the
                    // serial layout and the finished layout.
                    if (completeStatus != null) {
                        if (completeStatus.equals("N")) {
                            // Serial layout: read_desc goes in the status line, the urge button
                            // and post button are shown, and the finished block is hidden.
                            statusText.setText(TextUtils.isEmpty(bean.data.read_desc) ? "" : bean.data.read_desc);
                            urgeButton.setText("催更");
                            urgeButton.setVisibility(VISIBLE);
                            // SimpleDateFormat.format(Object) accepts a Date or a Number of epoch
                            // milliseconds. update_time must be one of those, or format throws
                            // IllegalArgumentException.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            updateTimeText.setText("最近更新时间：" + simpleDateFormat.format(bean.data.update_time));
                            authorText.setText("");
                            completeLayout.setVisibility(GONE);
                            postButton.setVisibility(VISIBLE);
                        } else {
                            // Finished layout: read_desc moves down to the time line, the urge and
                            // post buttons are hidden, and completeLayout is shown.
                            statusText.setText("全书完");
                            urgeButton.setVisibility(GONE);
                            updateTimeText.setText(TextUtils.isEmpty(bean.data.read_desc) ? "" : bean.data.read_desc);
                            authorText.setText("");
                            completeLayout.setVisibility(VISIBLE);
                            postButton.setVisibility(GONE);
                        }
                    } else {
                        statusText.setText("全书完");
                        urgeButton.setVisibility(GONE);
                        updateTimeText.setText("");
                        authorText.setText("");
                        completeLayout.setVisibility(VISIBLE);
                        postButton.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onError(Object o) {
            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }

    /**
     * Skipped when bookId is null. A successful response only stores its list and posts 1001, so
     * paging and adapter updates happen in messageHandler rather than here.
     */
    private void loadLastChapterRecs() {
        if (this.bookId != null) {
            RecommendApi2.fetchPersonalRecommend(context, "last_chapter_rec", this.bookId, "book", new Callback() {
                @Override
                public void onSuccess(Object o) {
                    ShelfRecommentBean bean = (ShelfRecommentBean) o;
                    // bean.data may be null or empty. messageHandler then leaves the grid
                    // unchanged.
                    lastChapterRecs = bean.data;
                    messageHandler.sendEmptyMessage(1001);
                }

                @Override
                public void onError(Object o) {
                }

                @Override
                public void onComplete(Object o) {
                }
            });
        }
    }

    /**
     * Loads community posts for the book and shows them only when the response has at least one
     * post. A header row is built on demand and added to invitationAdapter after the posts are
     * set.
     */
    private void loadInvitations() {
        CommunityApi.loadPosts(context, "book", bookId, "1", "2", new Callback() {
            @Override
            public void onSuccess(Object o) {
                InvitationBean bean = (InvitationBean) o;
                if (bean != null && bean.data != null && bean.data.list != null && bean.data.list.size() > 0) {
                    View communityHeader = inflate(context, R.layout.read_invitation_header_view, null);
                    LinearLayout communityLayout = communityHeader.findViewById(R.id.community_layout);
                    // Tapping the community_layout part of the header opens the post list for this
                    // book. Android delivers a tap on that clickable child to this listener, not
                    // to the header's own click tracker below.
                    communityLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            InvitationActivity.startFromReader(activity, bookId, true);
                        }
                    });
                    TextView headerTitle = communityHeader.findViewById(R.id.invitation_header_title);
                    headerTitle.setText("和书友一起讨论");
                    TextView countText = communityHeader.findViewById(R.id.invitation_count);
                    countText.setText(bean.data.total_count + "个帖子");
                    ImageView moreImage = communityHeader.findViewById(R.id.image_right);
                    // Night mode shares a branch with theme 1 and is checked first, so it wins
                    // over any theme value. Theme values other than 0 to 3 keep the layout's
                    // default colours and icon.
                    if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
                        countText.setTextColor(context.getResources().getColor(R.color.text_color_666666));
                        headerTitle.setTextColor(context.getResources().getColor(R.color.text_color_666666));
                        moreImage.setImageResource(R.mipmap.ic_reader_more_night);
                    } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0) {
                        countText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
                        headerTitle.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
                        moreImage.setImageResource(R.mipmap.ic_reader_more);
                    } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
                        countText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
                        headerTitle.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
                        moreImage.setImageResource(R.mipmap.ic_reader_more_pale);
                    } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
                        countText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
                        headerTitle.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
                        moreImage.setImageResource(R.mipmap.ic_reader_more);
                    }
                    communityHeader.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            StatisticTracker.trackClick("70008", "-1081", "", "");
                        }
                    });
                    // At most two posts are shown. For example, five posts give subList(0, 2), a
                    // view backed by the response list, while two or fewer are passed as they are.
                    if (bean.data.list.size() > 2) {
                        invitationAdapter.setNewData(bean.data.list.subList(0, 2));
                    } else {
                        invitationAdapter.setNewData(bean.data.list);
                    }
                    invitationAdapter.addHeaderView(communityHeader);
                }
            }

            @Override
            public void onError(Object o) {

            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }

    private void loadBookDetailRecs() {
        if (this.bookId != null) {
            RecommendApi2.fetchPersonalRecommend(context, "book_detail_rec", this.bookId, "book", new Callback() {
                @Override
                public void onSuccess(Object o) {
                    ShelfRecommentBean bean = (ShelfRecommentBean) o;
                    bookDetailRecs = bean.data;
                    messageHandler.sendEmptyMessage(1002);
                }

                @Override
                public void onError(Object o) {
                }

                @Override
                public void onComplete(Object o) {
                }
            });
        }
    }

    /**
     * Sends an urge-update request for the book. On success the button text and background switch
     * to the already-urged state.
     */
    private void urge() {
        BookApi.submitUrgeUpdate(context, bookId, "book", new Callback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showToast(context, "催更成功");
                urgeButton.setText("今日已催更");
                urgeButton.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_retry_mine_night));
            }

            @Override
            public void onError(Object o) {
                // An error that carries a non-empty desc shows that message and also switches the
                // button to the already-urged state. An error without one only shows a generic
                // retry toast and leaves the button as it was.
                ApiResult result = (ApiResult) o;
                if (result != null && !TextUtils.isEmpty(result.desc)) {
                    ToastUtils.showToast(context, result.desc);
                    urgeButton.setText("今日已催更");
                    urgeButton.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_retry_mine_night));
                } else {
                    ToastUtils.showToast(context, "催更失败，请稍后重试!");
                }
            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }

    /**
     * Adds a 52dp header row to the last-chapter grid. It has a fixed title, and its text_count
     * view serves as the swap control. This must run after lastChapterAdapter is created in
     * initView, since the header is added straight onto that adapter.
     */
    private void addLastChapterHeader() {
        View layout = inflate(context, R.layout.read_end_header_view, null);
        layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 52.0F)));

        TextView headerTitle = layout.findViewById(R.id.header);
        headerTitle.setText("看过此书的人还看过");
        TextView countText = layout.findViewById(R.id.text_count);
        // Same theme rule as the community header: night or theme 1 first, then themes 0, 2 and 3.
        // Any other theme keeps the layout colours.
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
            headerTitle.setTextColor(context.getResources().getColor(R.color.text_color_666666));
            countText.setTextColor(context.getResources().getColor(R.color.text_color_666666));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0) {
            headerTitle.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
            countText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
            headerTitle.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
            countText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
            headerTitle.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
            countText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
        }
        countText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click shows the next page, or wraps to the first. With three pages and the
                // index at 2, the test 3 > 3 fails, so the index resets to 0 and page 0 is shown.
                // With no pages yet, nothing changes, but the click is still tracked.
                if (lastChapterAdapter != null && lastChapterPages != null && lastChapterPages.size() > 0) {
                    if (lastChapterPages.size() > (lastChapterPageIndex + 1)) {
                        lastChapterAdapter.setDataWithScene(lastChapterPages.get(lastChapterPageIndex + 1), "70008", "-1033");
                        lastChapterAdapter.setNewData(lastChapterPages.get(lastChapterPageIndex + 1));
                        lastChapterPageIndex++;
                    } else {
                        lastChapterPageIndex = 0;
                        lastChapterAdapter.setDataWithScene(lastChapterPages.get(firstPageIndex), "70008", "-1033");
                        lastChapterAdapter.setNewData(lastChapterPages.get(lastChapterPageIndex));
                    }
                }
                StatisticTracker.trackClick("70008", "-1004", "", "");
            }
        });
        lastChapterAdapter.addHeaderView(layout);
    }

    /**
     * All three constructors only remember the context. Views, adapters and listeners are created
     * later by bind through initView.
     */
    public RecommentView(Context context) {
        super(context);
        this.context = context;
    }

    public RecommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Colours the header, buttons and texts for the current reader theme. It runs at the end of
     * initView, after every view it touches has been found.
     */
    private void applyTheme() {
        // Day icons are loaded first, so a theme outside 0 to 3 still gets icons on both buttons.
        Drawable refreshIcon = context.getResources().getDrawable(R.mipmap.ic_reader_ends_refresh);
        Drawable exposureIcon = context.getResources().getDrawable(R.mipmap.ic_reader_ends_publish);
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
            // Only this night branch changes the urge button's background and text colour. The
            // other themes keep the layout's look for that button.
            headerLayout.setBackground(context.getResources().getDrawable(R.color.bg_book_complete_night));
            urgeButton.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_urge_night));
            urgeButton.setTextColor(context.getResources().getColor(R.color.bg_292d32));
            authorText.setTextColor(context.getResources().getColor(R.color.text_color_ffffff));
            closeButton.setImageResource(R.mipmap.ic_invitation_close_night);
            statusText.setTextColor(context.getResources().getColor(R.color.text_color_666666));
            updateTimeText.setTextColor(context.getResources().getColor(R.color.text_color_666666));
            postButton.setTextColor(context.getResources().getColor(R.color.text_color_666666));
            refreshIcon = context.getResources().getDrawable(R.mipmap.ic_reader_ends_refresh_night);
            publishButton.setTextColor(context.getResources().getColor(R.color.text_color_666666));
            exposureIcon = context.getResources().getDrawable(R.mipmap.ic_reader_ends_publish_night);
            completeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_book_detail_night));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0) {
            headerLayout.setBackground(context.getResources().getDrawable(R.color.bg_read_ends_defalut));
            authorText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
            closeButton.setImageResource(R.mipmap.ic_invitation_close);
            statusText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
            updateTimeText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
            publishButton.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
            postButton.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
            exposureIcon = context.getResources().getDrawable(R.mipmap.ic_reader_ends_publish);
            refreshIcon = context.getResources().getDrawable(R.mipmap.ic_reader_ends_refresh);
            completeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_book_detail_default));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
            headerLayout.setBackground(context.getResources().getDrawable(R.color.bg_read_end_parchment));
            authorText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
            closeButton.setImageResource(R.mipmap.ic_invitation_close_pale);
            statusText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
            publishButton.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
            refreshIcon = context.getResources().getDrawable(R.mipmap.ic_reader_ends_refresh_pale);
            updateTimeText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
            exposureIcon = context.getResources().getDrawable(R.mipmap.ic_reader_ends_publish_pale);
            completeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_book_detail_parchment));
            postButton.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
            headerLayout.setBackground(context.getResources().getDrawable(R.mipmap.bg_read_end_c5e8cd));
            authorText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
            closeButton.setImageResource(R.mipmap.ic_invitation_close);
            statusText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
            postButton.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
            publishButton.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
            refreshIcon = context.getResources().getDrawable(R.mipmap.ic_reader_ends_refresh);
            updateTimeText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
            exposureIcon = context.getResources().getDrawable(R.mipmap.ic_reader_ends_publish);
            completeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_book_detail_c5e8cd));
        }
        // The exposure icon goes on the right of postButton and the refresh icon on the left of
        // publishButton. setCompoundDrawablePadding takes pixels, so the gap of 10 does not scale
        // with screen density.
        postButton.setCompoundDrawablesWithIntrinsicBounds(null, null, exposureIcon, null);
        postButton.setCompoundDrawablePadding(10);
        publishButton.setCompoundDrawablesWithIntrinsicBounds(refreshIcon, null, null, null);//设置左图标
        publishButton.setCompoundDrawablePadding(10);
    }

    /**
     * Same as addLastChapterHeader but for the book-detail grid. Its swap control reports its page
     * through setDataWithScene with its own scene code. It must also run after bookDetailAdapter
     * is created.
     */
    private void addBookDetailHeader() {
        View layout = inflate(context, R.layout.read_end_header_view, null);
        layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 52.0F)));
        TextView headerTitle = layout.findViewById(R.id.header);
        headerTitle.setText("同类书籍推荐");
        TextView countText = layout.findViewById(R.id.text_count);
        if (ReaderPrefs.getInstance(context).getReaderTheme() == 1 || ReaderPrefs.getInstance(context).isNight()) {
            headerTitle.setTextColor(context.getResources().getColor(R.color.text_color_666666));
            countText.setTextColor(context.getResources().getColor(R.color.text_color_666666));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 0) {
            headerTitle.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
            countText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_black));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 2) {
            headerTitle.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
            countText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_pale));
        } else if (ReaderPrefs.getInstance(context).getReaderTheme() == 3) {
            headerTitle.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
            countText.setTextColor(context.getResources().getColor(R.color.read_content_text_color_c5e8cd));
        }
        countText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles bookDetailPageIndex in the same way as the last-chapter swap. When pages
                // remain it advances by one, and on the last page it resets to 0. The click is
                // tracked with the same codes as the other swap control.
                if (bookDetailAdapter != null && bookDetailPages != null && bookDetailPages.size() > 0) {
                    if (bookDetailPages.size() > (bookDetailPageIndex + 1)) {
                        bookDetailAdapter.setDataWithScene(bookDetailPages.get(bookDetailPageIndex + 1), "70008", "-1032");
                        bookDetailAdapter.setNewData(bookDetailPages.get(bookDetailPageIndex + 1));
                        bookDetailPageIndex++;
                    } else {
                        bookDetailPageIndex = 0;
                        bookDetailAdapter.setDataWithScene(bookDetailPages.get(firstPageIndex), "70008", "-1032");
                        bookDetailAdapter.setNewData(bookDetailPages.get(bookDetailPageIndex));
                    }
                }
                StatisticTracker.trackClick("70008", "-1004", "", "");
            }
        });
        bookDetailAdapter.addHeaderView(layout);
    }

    /**
     * Inflates the layout and finds each view, then attaches click handlers and sets up the
     * invitation list and both grids with their headers. It fills the header from the bound status
     * and applies the theme. It is public, but the listeners use activity and bookId, so bind sets
     * those fields before calling it.
     */
    public void initView() {
        // Inflated with attachToRoot false and then added with addView, so rootView is the
        // layout's own root view, now a child of this layout.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.recommendview, this,
                false);
        addView(rootView);

        headerLayout = rootView.findViewById(R.id.header_layout);
        postButton = rootView.findViewById(R.id.post_button);
        // The post button stays hidden until loadUrgeStatus finds a serial book.
        postButton.setVisibility(GONE);
        postButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitationActivity.startFromReader(activity, bookId, true);
            }
        });
        statusText = rootView.findViewById(R.id.status_text);
        updateTimeText = rootView.findViewById(R.id.update_time_text);
        completeLayout = rootView.findViewById(R.id.complete_layout);
        publishButton = rootView.findViewById(R.id.publish_button);
        publishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是不是游客 -- 游客模式
                if ("device".equals(UserInfoPrefs.getInstance(activity).getPhoneMode())) {
                    //弹框确定
                    ConfirmDialog dialog = new ConfirmDialog(activity, "发表帖子需要登录", "登录",
                            "取消",
                            "根据《网络安全法》社区发言规定") {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            LoginManager.getInstance().openLogin(activity);
                            dismiss();
                        }
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            dismiss();
                        }
                    };
                    dialog.show();
                } else {
                    CommitInvitationActivity.start(activity, bookId, "book", "1001");
                }
                StatisticTracker.trackClick("70008", "-1082", "", "");
            }
        });
        authorText = rootView.findViewById(R.id.author_text);
        closeButton = rootView.findViewById(R.id.close_button);
        // Closing finishes the host activity passed to bind, so it fails if bind has not supplied
        // one.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        urgeButton = rootView.findViewById(R.id.urge_button);
        urgeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With status "N" the button sends an urge request. Any other non-empty status
                // opens the child-mode or regular main screen with scheme "bookcity". With an
                // empty or null status it does nothing but still records the click.
                if (!TextUtils.isEmpty(completeStatus)) {
                    if (completeStatus.equals("N")) {
                        urge();
                    } else {
                        if(UserInfoPrefs.getInstance(context).isChildModel()){//儿童模式
                            Intent intent = new Intent(activity, ChildMainActivity.class);
                            intent.putExtra("scheme", "bookcity");
                            activity.startActivity(intent);
                        }else {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.putExtra("scheme","bookcity");
                            activity.startActivity(intent);
                        }
                    }
                }
                StatisticTracker.trackClick("70008", "-1045", "", "");
            }
        });

        // Found through this layout's own findViewById, which searches the inflated rootView added
        // above.
        invitationRecycler = findViewById(R.id.invitation_recycler);
        LinearLayoutManager invitationLayoutManager = new LinearLayoutManager(context);
        invitationRecycler.setLayoutManager(invitationLayoutManager);
        // Gets the bookId already stored by bind, since bind sets the field before calling
        // initView.
        invitationAdapter = new RecommentInvitationAdapter(context, null, bookId);
        invitationRecycler.setAdapter(invitationAdapter);

        StatisticTracker.trackView("70008", "-1080", "", "");
        lastChapterRecycler = rootView.findViewById(R.id.last_chapter_recycler);
        lastChapterAdapter = new ReaderRecommentAdapter(context, null, "last_chapter_rec");
        lastChapterAdapter.onSceneChanged("-2" + ".");
        // The 3 given here matches the page size of three that messageHandler uses when
        // partitioning. Scrolling is turned off on this manager.
        MyGridLayoutManager lastChapterLayoutManager = new MyGridLayoutManager(context, 3);
        //设置滚动禁用
        lastChapterLayoutManager.setCanScroll(false);
        lastChapterRecycler.setLayoutManager(lastChapterLayoutManager);
        lastChapterRecycler.setAdapter(lastChapterAdapter);
        lastChapterRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing depends on item_type. "book_detail" opens the book page, "book_sheet"
                // opens the book list, and "custom" follows action_url. Every tap, whatever the
                // type, then sends the click event with the item's id.
                ShelfRecommentBean.ShelfRecommentBeans item = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
                if (item.item_type.equals("book_detail")) {
                    BookDetailsActivity.startWithRecId(activity, item.item_id, item.rec_id);
                } else if (item.item_type.equals("book_sheet")) {
                    BookListActivity.start(activity, item.item_id, "");
                } else if (item.item_type.equals("custom")) {
                    Uri uri = Uri.parse(item.action_url);
                    String schemeParam = uri.getScheme();
                    if ("wlnovel".equals(schemeParam)) {
                        if (uri.getHost()!=null && uri.getHost().equals("chapter")) {
                            ReadActivity.startReadingWithRec(uri.getQueryParameter("auth_token"), uri.getQueryParameter("bookid"), uri.getQueryParameter("chapterid"), uri.getQueryParameter("orderid"), activity, "7", item.rec_id);
                        }else {
                            SchemeLinkHandler.openSchemeLinkWithSource(activity, item.action_url, item.rec_id);
                        }
                    } else {
                        // A non-wlnovel URL is first offered to SchemeLinkHandler. Only when that
                        // returns false is it opened in the web view, with ApiClient.appendToken
                        // adding the token.
                        if (!SchemeLinkHandler.openSchemeLinkWithSource(activity, item.action_url, item.rec_id)) {
                            if (item != null && item.action_url != null) {
                                WebViewActivity.openUrl(activity, ApiClient.appendToken(context, item.action_url));
                            }
                        }
                    }
                    // The recommendation report goes out only for "custom" items. Book and
                    // book-list taps send just the click event below.
                    reportRecClick(item, "last_chapter_rec");
                }
                // Errors while building the click JSON are printed and dropped, so a failed report
                // never interrupts navigation, which has already run above.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("book_id", item.item_id);
                    StatisticTracker.trackClick("70008", "-1304", "", jsonObject.toString());
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The header needs lastChapterAdapter, which was created just above.
        addLastChapterHeader();

        //同类
        bookDetailRecycler = rootView.findViewById(R.id.book_detail_recycler);
        bookDetailAdapter = new ReaderRecommentAdapter(context, null, "book_detail_rec");
        MyGridLayoutManager bookDetailLayoutManager = new MyGridLayoutManager(context, 3);
        bookDetailLayoutManager.setCanScroll(false);
        bookDetailRecycler.setLayoutManager(bookDetailLayoutManager);
        bookDetailRecycler.setAdapter(bookDetailAdapter);
        bookDetailAdapter.onSceneChanged("-1.");
        // The same routing as the last-chapter grid. Only the scene type passed to reportRecClick
        // and the click event code differ.
        bookDetailRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShelfRecommentBean.ShelfRecommentBeans item = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
                if (item.item_type.equals("book_detail")) {
                    BookDetailsActivity.startWithRecId(activity, item.item_id, item.rec_id);
                } else if (item.item_type.equals("book_sheet")) {
                    BookListActivity.start(activity, item.item_id, "");
                } else if (item.item_type.equals("custom")) {
                    Uri uri = Uri.parse(item.action_url);
                    String schemeParam = uri.getScheme();
                    if ("wlnovel".equals(schemeParam)) {
                        if (uri.getHost()!=null && uri.getHost().equals("chapter")) {
                            ReadActivity.startReadingWithRec(uri.getQueryParameter("auth_token"), uri.getQueryParameter("bookid"), uri.getQueryParameter("chapterid"), uri.getQueryParameter("orderid"), activity, "7", item.rec_id);
                        }else {
                            SchemeLinkHandler.openSchemeLinkWithSource(activity, item.action_url, item.rec_id);
                        }
                    } else {
                        if (!SchemeLinkHandler.openSchemeLinkWithSource(activity, item.action_url, item.rec_id)) {
                            if (item != null && item.action_url != null) {
                                WebViewActivity.openUrl(activity, ApiClient.appendToken(context, item.action_url));
                            }
                        }
                    }
                    reportRecClick(item, "book_detail_rec");
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("book_id", item.item_id);
                    StatisticTracker.trackClick("70008", "-1303", "", jsonObject.toString());
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
        addBookDetailHeader();
        // Pre-fills the header from the status given to bind. "N" shows the serial state and
        // requests urge info. Any other non-null value shows the finished state with no request,
        // and null leaves the layout as it is until urge info arrives. bind calls loadUrgeStatus
        // again after this, and the response handled last sets the final header.
        if (completeStatus != null) {
            if (completeStatus.equals("N")) {
                statusText.setText("连载中");
                urgeButton.setText("催更");
                urgeButton.setVisibility(VISIBLE);
                authorText.setText("");
                completeLayout.setVisibility(GONE);
                loadUrgeStatus();
            } else {
                statusText.setText("全书完");
                urgeButton.setVisibility(GONE);
                completeLayout.setVisibility(VISIBLE);
                authorText.setText("");
            }
        } else {
            loadUrgeStatus();
        }
        applyTheme();
    }

    /**
     * Reports a recommendation click as JSON with item_id, rec_id, type "rec_click", the scene
     * type and author. A null rec_id or author is sent as an empty string. JSONObject.put with a
     * null item_id removes that key rather than storing null.
     */
    private void reportRecClick(ShelfRecommentBean.ShelfRecommentBeans item, String recType) {
        JSONObject linkjson = new JSONObject();
        try {
            linkjson.put("item_id", item.item_id);
            linkjson.put("rec_id", item.rec_id != null ? item.rec_id : "");
            linkjson.put("type", "rec_click");
            linkjson.put("scene_type", recType);
            linkjson.put("author", item.author != null ? item.author : "");
            String cacheStr = linkjson.toString();
            RecommendApi2.reportEvent(context, cacheStr);
        } catch(JSONException je) {
            je.printStackTrace();
        }
    }


    /**
     * The entry point, meant to be called once per view. The fields are set before initView
     * because its listeners and the invitation adapter read them. initView runs before the four
     * loads because their callbacks write into views and adapters it creates. The loads run in
     * parallel, and their responses may arrive in any order.
     */
    public void bind(Activity activity, String status, String bookId) {
        this.activity = activity;
        this.completeStatus = status;
        this.bookId = bookId;
        initView();
        loadLastChapterRecs();
        loadBookDetailRecs();
        loadUrgeStatus();
        loadInvitations();
    }
}
