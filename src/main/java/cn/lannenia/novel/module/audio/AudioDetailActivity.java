/*
 * Shows the detail page of one audio item whose id arrives in the "bookid" intent extra. onCreate
 * binds the views, then starts two requests. The detail request stores detailBean and posts
 * message 1001 to dataHandler, which fills the page. The recommendation request splits its results
 * into pages of three for a grid whose header button cycles through them. Pull-to-refresh reruns
 * only the detail request. Clicks open the directory, player, share dialog, member page or add the
 * item to the shelf, and most also report a click to StatisticTracker. Scrolling fades the title
 * bars from transparent to opaque.
 */
package cn.lannenia.novel.module.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.AudioApi;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.api.RecommendApi2;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.tabflowlayout.TabAdapter;
import cn.lannenia.novel.basecomponent.ui.tabflowlayout.TabFlowLayout;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.widget.CustomerScrollView;
import cn.lannenia.novel.share.dialog.ShareDialog;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.module.book.component.adapter.RecommentAdapter;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.ui.MemberActivity;
import cn.lannenia.novel.netunit.bean.AudioDetailBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;
import cn.lannenia.novel.netunit.eventbean.RefreshShelfBean;
import cn.lannenia.novel.utils.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the header and action views and as the scroll
 * listener of the outer CustomerScrollView, so onClick and onScrolled below receive those events.
 */
public class AudioDetailActivity extends EFragmentActivity implements View.OnClickListener, CustomerScrollView.OnScrollListener {

    private Activity activity;
    private Context context;
    private CustomerScrollView scrollView;
    private RelativeLayout titleBar, toolbarLayout;
    private ImageView backButton, shareButton, boughtIcon;
    private CustomETImageView coverSmallImage, coverImage;
    private TextView nameText, sourceText, subtitleText, startPlayText;
    private TextView memberButton;
    private TextView chapterCountText, payHintText;
    private RelativeLayout playLayout, directoryLayout, payLayout;
    /**
     * Latest detail response; null until the first detail request succeeds, so click handlers that
     * need the item's id check it first.
     */
    private AudioDetailBean detailBean;
    private RelativeLayout addShelfLayout;
    private TabFlowLayout tagLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView addShelfButton;
    private TextView copyrightText;
    private TextView briefText, publisherText;
    /**
     * Tags shown in tagLayout; cleared and refilled on every bind and never holds more than three
     * entries.
     */
    private List<String> tagList = new ArrayList<>();
    private TextView chapterLabel, chapterCountValue, readerCountText,
            readingCountText, addShelfCountText, listenedLabel, listeningLabel;
    private LinearLayout hiddenLayout;
    private RecyclerView recommendList;

    /**
     * Full recommendation list from the last successful recommendation request; recommendPages is
     * derived from it.
     */
    private List<ShelfRecommentBean.ShelfRecommentBeans> recommendBeans;
    private RecommentAdapter recommendAdapter;
    /**
     * recommendBeans split by ListUtils.partition with a page size of 3, matching the three grid
     * columns so one page fills one row.
     */
    private List<List<ShelfRecommentBean.ShelfRecommentBeans>> recommendPages;

    /**
     * Index into recommendPages of the page on screen; the header's change button advances it and
     * wraps it back to 0.
     */
    private int recommendIndex = 0;

    /**
     * bookId comes from the "bookid" extra and keys every request and statistic; recId comes from
     * "rec_id" and is only passed on when adding to the shelf.
     */
    private String bookId, recId;

    // Binds the loaded detail data to the views
    Handler dataHandler = new Handler() {
        // The no-argument Handler is created while the activity is constructed on the main thread,
        // so it uses the main looper. Posting message 1001 therefore moves all view updates onto
        // that thread, whatever thread the detail callback ran on.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1001 is handled. loadDetail posts it even when the response is empty,
            // which is why the null guard below returns early.
            switch (msg.what) {
                case 1001:
                    if (detailBean == null || detailBean.data == null) {
                        return;
                    }
                    if (detailBean.data != null) {
                        coverImage.loadImage(detailBean.data.cover, R.drawable.icon_book_default);
                        nameText.setText(detailBean.data.name);
                        chapterLabel.setText("集数");
                        coverSmallImage.loadImage(detailBean.data.cover, R.drawable.icon_book_default);
                        String chapterCount = detailBean.data.chapter_count + "集";
                        chapterCountValue.setText(chapterCount);

                        if (detailBean.data.merchant_name != null) {
                            sourceText.setText("内容来自" + detailBean.data.merchant_name);
                        }

                        briefText.setText(detailBean.data.brief);
                        chapterCountText.setText("共" + detailBean.data.chapter_count + "章");

                        // Values 0 and 1 of pay_type hide the pay section. For any other value it
                        // stays hidden once has_buy is 1, and otherwise shows the price hint.
                        if (detailBean.data.pay_type == 0 || detailBean.data.pay_type == 1) {
                            payLayout.setVisibility(View.GONE);
                        } else if (detailBean.data.has_buy == 1) {
                            payLayout.setVisibility(View.GONE);
                        } else {
                            payLayout.setVisibility(View.VISIBLE);
                            payHintText.setText("本书需要支付" + detailBean.data.price + "书币整本购买");
                        }
                    }
                    // When all three counters are zero, the same placeholder text goes into all
                    // three fields. Otherwise each counter is formatted on its own.
                    if (detailBean.data.counter_reader == 0 &&
                            detailBean.data.counter_reading == 0 && detailBean.data.counter_add_shelf == 0) {
                        readerCountText.setText("新书上架");
                        readingCountText.setText("新书上架");
                        addShelfCountText.setText("新书上架");
                    } else {
                        String readerCount;
                        // Counts of 10000 or more are shown in units of ten thousand with one
                        // decimal through formatCount. For example, 12345 gives "1.2" plus the
                        // unit suffix, while 9999 is shown as the raw count.
                        if (detailBean.data.counter_reader >= 10000) {
                            readerCount = formatCount(detailBean.data.counter_reader, 10000) + "万人";
                        } else {
                            readerCount = detailBean.data.counter_reader + "人";
                        }

                        readerCountText.setText(readerCount);

                        String readingtCount;
                        if (detailBean.data.counter_reading >= 10000) {
                            readingtCount = formatCount(detailBean.data.counter_reading, 10000) + "万人";
                        } else {
                            readingtCount = detailBean.data.counter_reading + "人";
                        }
                        readingCountText.setText(readingtCount);

                        String addShelfCount;
                        if (detailBean.data.counter_add_shelf >= 10000) {
                            addShelfCount = formatCount(detailBean.data.counter_add_shelf, 10000) + "万人";
                        } else {
                            addShelfCount = detailBean.data.counter_add_shelf + "人";
                        }
                        addShelfCountText.setText(addShelfCount);
                    }

                    if (detailBean.data.has_buy == 1) {
                        boughtIcon.setVisibility(View.VISIBLE);
                    } else {
                        boughtIcon.setVisibility(View.GONE);
                    }

                    if (detailBean.data.copyright != null) {
                        publisherText.setVisibility(View.VISIBLE);
                        String publishInfo = "出版社：" + detailBean.data.copyright.authorized_from +
                                "\n出版时间：" + detailBean.data.copyright.publishing_time +
                                "\nISBN：" + detailBean.data.copyright.isbn;
                        publisherText.setText(publishInfo);
                    } else {
                        publisherText.setVisibility(View.GONE);
                    }

                    copyrightText.setText(detailBean.data.copyright_desc);

                    if (detailBean.data != null) {
                        if (tagList != null) {
                            tagList.clear();
                        }
                        // Tags come as one comma-separated string and only the first three are
                        // kept; for example, "a,b,c,d" keeps a, b and c. A null or empty string
                        // leaves tagList empty, which sends control to the branch that hides
                        // tagLayout.
                        if (!TextUtils.isEmpty(detailBean.data.tags)) {
                            List<String> tmps = Arrays.asList(detailBean.data.tags.split(","));
                            if (tmps != null && tmps.size() > 3) {
                                tmps = tmps.subList(0, 3);
                                tagList.addAll(tmps);
                            } else {
                                tagList.addAll(tmps);
                            }
                        }
                    }
                    if (tagList != null && tagList.size() > 0) {
                        // Clears tag views left from an earlier bind, such as after a
                        // pull-to-refresh, before the new adapter is set.
                        tagLayout.removeAllViews();
                        TabAdapter tagAdapter = new TabAdapter<String>(tagList) {
                            @Override
                            public View createView(int position, String o) {
                                // Each tag becomes its own TextView inflated from item_tab_view
                                // and sized to wrap its text.
                                TextView textView = (TextView) View.inflate(activity.getApplicationContext(), R.layout.item_tab_view, null);
                                textView.setText(o);
                                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                return textView;
                            }
                        };
                        tagLayout.setAdapter(tagAdapter);
                    } else {
                        tagLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = AudioDetailActivity.this;
        context = getApplicationContext();

        // start() sets only "bookid", so recId stays null unless the caller adds "rec_id" itself.
        bookId = getIntent().getStringExtra("bookid");
        recId = getIntent().getStringExtra("rec_id");
        setContentView(R.layout.activity_audio_detail);
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
        // initViews must run before both loads, because their callbacks use refreshLayout,
        // addShelfButton and recommendAdapter, which it creates.
        initViews();
        loadDetail();
        loadRecommend();
    }

    /**
     * Builds the 52dp header of the recommendation grid, with a title and a change button. It
     * calls recommendAdapter.addHeaderView, so it only works after the adapter exists; initViews
     * calls it right after creating the adapter.
     */
    private void checkLocateTime() {
        View view = View.inflate(context, R.layout.include_changeview, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 52.0F)));
        TextView book_changetitle = (TextView) view.findViewById(R.id.book_changetitle);
        book_changetitle.setText("听过此书的人还听过");
        TextView book_changemore = (TextView) view.findViewById(R.id.book_changemore);
        book_changemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing to the list until at least one page is loaded.
                if (recommendAdapter != null && recommendPages != null && recommendPages.size() > 0) {
                    // Shows the next page if there is one, else wraps to the first. For example,
                    // with 3 pages and recommendIndex 2, the index goes back to 0 and page 0 is
                    // shown again.
                    if (recommendPages.size() > recommendIndex + 1) {
                        recommendAdapter.setRecommendsWithMd(recommendPages.get(recommendIndex + 1), "70006");
                        recommendAdapter.setNewData(recommendPages.get(recommendIndex + 1));
                        recommendIndex++;
                    } else {
                        recommendIndex = 0;
                        recommendAdapter.setRecommendsWithMd(recommendPages.get(recommendIndex), "70006");
                        recommendAdapter.setNewData(recommendPages.get(recommendIndex));
                    }
                }
                // The click is reported even when no pages are loaded.
                StatisticTracker.trackClick("70006", "-1004", "", "");
            }
        });
        recommendAdapter.addHeaderView(view);
    }

    /**
     * Requests the detail for bookId and does nothing when bookId is null. Both onCreate and the
     * pull-to-refresh listener call it.
     */
    void loadDetail() {
        if (bookId != null) {
            AudioApi.getAudioDetail(context, bookId, new Callback() {
                @Override
                public void onSuccess(Object result) {
                    detailBean = (AudioDetailBean) result;
                    // Sets the shelf button from in_shelf. Value 1 disables it with the added
                    // label, the same state addToShelf sets after a successful add; any other
                    // value enables it.
                    if (detailBean != null && detailBean.data != null) {
                        if (detailBean.data.in_shelf == 1) {
                            addShelfButton.setEnabled(false);
                            addShelfButton.setText("已加书架");
                            addShelfButton.setTextColor(getResources().getColor(R.color.color_white));
                        } else {
                            addShelfButton.setEnabled(true);
                            addShelfButton.setText("加入书架");
                            addShelfButton.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                        }
                    }
                    // Posted even when the response is empty; the handler's guard covers that
                    // case.
                    dataHandler.obtainMessage(1001).sendToTarget();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onError(Object result) {
                    // Stops the spinner first, so a failed refresh does not leave it running. Then
                    // it shows the server's desc when present, or a generic failure message.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    ApiResult apiResult = (ApiResult) result;
                    if (null != apiResult && apiResult.desc != null) {
                        ToastUtils.showToast(context, apiResult.desc);
                    } else {
                        ToastUtils.showToast(context, "数据加载失败");
                    }
                }

                @Override
                public void onComplete(Object result) {
                    if (!refreshLayout.isRefreshing()) {
                        // Turns the spinner on if it is not already running.
                        refreshLayout.setRefreshing(true);
                    }
                }
            });
        }

    }


    /**
     * Requests recommendations for scene "book_detail_rec" and type "audio", keyed by bookId.
     * Errors are ignored, so on failure the grid shows only its header.
     */
    private void loadRecommend() {
        String uniqueID = bookId;
        if (uniqueID != null) {
            RecommendApi2.fetchPersonalRecommend(context, "book_detail_rec", uniqueID, "audio", new Callback() {
                @Override
                public void onSuccess(Object result) {
                    ShelfRecommentBean itemBaseBody = (ShelfRecommentBean) result;
                    if (itemBaseBody != null) {
                        List<ShelfRecommentBean.ShelfRecommentBeans> beans = itemBaseBody.data;
                        if (beans != null) {
                            recommendBeans = beans;
                            if (recommendAdapter != null && recommendBeans != null && recommendBeans.size() > 0) {
                                // Re-partitions the whole list on every success. recommendIndex is
                                // 0 unless the change button was pressed before the data arrived.
                                recommendPages = ListUtils.partition(recommendBeans, 3);
                                recommendAdapter.setRecommendsWithMd(recommendPages.get(recommendIndex), "70006");
                                recommendAdapter.setNewData(recommendPages.get(recommendIndex));
                            }
                        }
                    }
                }

                @Override
                public void onError(Object result) {
                }

                @Override
                public void onComplete(Object result) {
                }
            });
        }

    }

    /**
     * Looks up every view, sets fixed labels, wires the click and scroll listeners, and sets up
     * the recommendation grid and the refresh spinner. It runs once, from onCreate.
     */
    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.book_titlebar);
        toolbarLayout = (RelativeLayout) findViewById(R.id.book_toolbarlayout);

        hiddenLayout = (LinearLayout) findViewById(R.id.book_hiddenlayout);
        hiddenLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        // The status bar is made transparent in onCreate, so the title bar is pushed down by the
        // status bar height to stay below it.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(context);

        scrollView = (CustomerScrollView) findViewById(R.id.book_scrollview);
        scrollView.setScrollListener(this);

        tagLayout = (TabFlowLayout) findViewById(R.id.tag_layout);
        addShelfLayout = (RelativeLayout) findViewById(R.id.book_addlayout);
        playLayout = (RelativeLayout) findViewById(R.id.book_playlayout);
        addShelfLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        coverSmallImage = (CustomETImageView) findViewById(R.id.book_coveroriginal);

        FrameLayout payBackLayout = (FrameLayout) findViewById(R.id.book_paybackground);
        memberButton = (TextView) findViewById(R.id.book_textmember);
        memberButton.setOnClickListener(this);
        memberButton.setVisibility(View.GONE);

        briefText = (TextView) findViewById(R.id.book_briefintroduction);
        coverImage = (CustomETImageView) findViewById(R.id.book_cover_image_small);
        coverImage.setImageShape(ETImageView.ImageShape.ROUNDED);
        coverImage.setRoundCornerRadius(4);
        boughtIcon = (ImageView) findViewById(R.id.book_iconbresent);

        nameText = (TextView) findViewById(R.id.book_textbookname);
        sourceText = (TextView) findViewById(R.id.book_textbookauthor);
        subtitleText = (TextView) findViewById(R.id.book_textbookbrief);
        subtitleText.setVisibility(View.GONE);
        addShelfButton = (TextView) findViewById(R.id.book_textbookaddshelf);
        startPlayText = (TextView) findViewById(R.id.book_startplay);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_play_audio);
        startPlayText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        startPlayText.setCompoundDrawablePadding(10);
        startPlayText.setText("开始播放");

        shareButton = (ImageView) findViewById(R.id.book_share);
        shareButton.setOnClickListener(this);
        TextView shareCircle = (TextView) findViewById(R.id.book_sharecircle);
        backButton = (ImageView) findViewById(R.id.book_back);
        backButton.setOnClickListener(this);
        chapterCountText = (TextView) findViewById(R.id.book_textallchapter);
        payHintText = (TextView) findViewById(R.id.book_payhint);
        directoryLayout = (RelativeLayout) findViewById(R.id.book_directorylayout);
        directoryLayout.setOnClickListener(this);
        payLayout = (RelativeLayout) findViewById(R.id.book_paylayout);
        payLayout.setOnClickListener(this);

        recommendList = (RecyclerView) findViewById(R.id.book_recommendlist);

        publisherText = (TextView) findViewById(R.id.book_publishinfo);

        copyrightText = (TextView) findViewById(R.id.book_publishtext);

        chapterLabel = (TextView) findViewById(R.id.book_label_chapter);
        chapterCountValue = (TextView) findViewById(R.id.book_textnumberchapter);
        readerCountText = (TextView) findViewById(R.id.book_textnumberreader);
        readingCountText = (TextView) findViewById(R.id.book_textnumberreading);
        addShelfCountText = (TextView) findViewById(R.id.book_textnumbercollect);

        listenedLabel = (TextView) findViewById(R.id.book_textnameraeding);
        listeningLabel = (TextView) findViewById(R.id.book_textnamereader);

        listenedLabel.setText("听过");
        listeningLabel.setText("正在听");

        // The adapter starts with no data and gets its first page from loadRecommend. The grid
        // uses three columns, and setCanScroll(false) is set on its layout manager.
        recommendAdapter = new RecommentAdapter(context, null, "book_detail_rec");
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(context, 3);
        gridLayoutManager.setCanScroll(false);
        recommendList.setLayoutManager(gridLayoutManager);
        recommendList.setAdapter(recommendAdapter);

        // Must follow the adapter's creation, because checkLocateTime adds the header to it.
        checkLocateTime();

        // Opens a screen chosen by the item's item_type. "book_detail" opens book details with the
        // rec_id, "book_sheet" opens a book list, and "custom" tries the scheme link handler
        // first. Other types open nothing but are still reported.
        recommendList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShelfRecommentBean.ShelfRecommentBeans recommentBean = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
                if (recommentBean.item_type.equals("book_detail")) {
                    BookDetailsActivity.startWithRecId(activity, recommentBean.item_id, recommentBean.rec_id);
                } else if (recommentBean.item_type.equals("book_sheet")) {
                    BookListActivity.start(activity, recommentBean.item_id, "");
                } else if (recommentBean.item_type.equals("custom")) {
                    // The WebView fallback runs only when the scheme handler returns false and
                    // action_url is not null; the URL gets the token appended by ApiClient.
                    if (!SchemeLinkHandler.openSchemeLinkWithSource(activity, recommentBean.action_url, recommentBean.rec_id) && recommentBean != null && recommentBean.action_url != null) {
                        WebViewActivity.openUrl(activity, ApiClient.appendToken(context, recommentBean.action_url));
                    }
                }

                reportRecClick(recommentBean);

                try {
                    JSONObject object = new JSONObject();
                    object.put("project", "wlnovel");
                    object.put("table", recommentBean.item_kind);
                    object.put("id", recommentBean.item_id);
                    object.put("md", "70006");
                    // The position goes into the third argument as "-1.1." plus the position, so
                    // position 2 gives "-1.1.2". A null item_id is sent as an empty string.
                    StatisticTracker.trackClickWithModel("70006", recommentBean.item_id == null ? "" : recommentBean.item_id, "-1." + 1 + "." + position, String.format("{\"novel_id\":%1s}", bookId), object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        refreshLayout.setColorSchemeResources(R.color.color_ef5736, R.color.color_ff6d26);
        // The spinner starts on because loadDetail runs right after initViews; the detail
        // callbacks turn it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the detail is reloaded on pull; recommendations keep their current pages.
                loadDetail();
            }
        });
    }


    /**
     * Dispatches by view id. Handlers that need the item's id or share data do nothing until
     * detailBean has loaded.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.book_back) {
            onBackPressed();
        } else if (v.getId() == R.id.book_addlayout) {
            if (detailBean != null && detailBean.data != null) {
                // Uses the id from the response rather than bookId. The click below is reported
                // even when the detail is not loaded and nothing is added.
                addToShelf(detailBean.data.id + "");
            }

            try {
                JSONObject object = new JSONObject();
                object.put("audio_id", bookId);
                StatisticTracker.trackClick("70006", "-1005", "", object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.book_directorylayout) {
            if (detailBean != null && detailBean.data != null) {
                AudioDirActivity.start(activity, detailBean.data.id + "");
            }
            StatisticTracker.trackClick("70006", "-1007", "", "");
        } else if (v.getId() == R.id.book_paylayout) {

        } else if (v.getId() == R.id.book_playlayout) {
            // Opens the player with bookId, so it works before the detail response arrives.
            AudioPlayActivity.start(activity, bookId, 0);

            try {
                JSONObject object = new JSONObject();
                object.put("audio_id", bookId);
                StatisticTracker.trackClick("70006", "-1006", "", object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.book_share) {
            if (detailBean != null && detailBean.data != null) {
                // Shares using the share URL, brief, name, cover and author from the detail
                // response; the click is reported only when the dialog opens.
                ShareDialog shareDialog = new ShareDialog(activity, detailBean.data.wx_share_url, detailBean.data.brief, detailBean.data.name, detailBean.data.cover, detailBean.data.author);
                shareDialog.show();
                StatisticTracker.trackClick("70006", "-1001", "", "");
            }
        } else if (v.getId() == R.id.book_textmember) {
            MemberActivity.start(activity, "reader_audio", bookId);
            StatisticTracker.trackClick("70006", "-1002", "", "");
        }

    }

    /**
     * Reports the page view and the view events each time the activity resumes, including on
     * return from the player, directory or member screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            JSONObject object = new JSONObject();
            object.put("audio_id", bookId);
            StatisticTracker.trackPageView("70006", "-1", "", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatisticTracker.trackView("70006", "-1001", "", "");
        StatisticTracker.trackView("70006", "-1002", "", "");
        StatisticTracker.trackView("70006", "-1004", "", "");
        StatisticTracker.trackView("70006", "-1005", "", "");
        StatisticTracker.trackView("70006", "-1006", "", "");
    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds the given id to the shelf, passing recId and the type "audio". On success it posts
     * RefreshShelfBean on the default EventBus so shelf listeners can reload, and it locks the
     * button in the added state. On failure it shows the server's desc or a generic message.
     */
    public void addToShelf(String bookId) {
        BookApi.addShelfItem(context, bookId, recId, "audio", new Callback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(context, "添加书架成功");
                EventBus.getDefault().post(new RefreshShelfBean());
                addShelfButton.setEnabled(false);
                addShelfButton.setText("已加书架");
                addShelfButton.setTextColor(getResources().getColor(R.color.color_white));
            }

            @Override
            public void onError(Object result) {
                ApiResult apiResult = (ApiResult) result;
                if (null != apiResult && apiResult.desc != null) {
                    ToastUtils.showToast(context, apiResult.desc);
                } else {
                    ToastUtils.showToast(context, "添加书架失败");
                }
            }

            @Override
            public void onComplete(Object result) {

            }
        });
    }


    /**
     * Puts only the "bookid" extra on the intent; "rec_id" is not set here.
     */
    public static void start(Activity act, String bId) {
        Intent intent = new Intent(act, AudioDetailActivity.class);
        intent.putExtra("bookid", bId);
        act.startActivity(intent);
    }

    /**
     * Divides as float and keeps one decimal. For example, 25000 with range 10000 gives "2.5", and
     * 12345 gives "1.2".
     */
    private String formatCount(int count, int range) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format((float) count / (range));
    }

    /**
     * Sends a "rec_click" event for scene "book_detail_rec" to RecommendApi2.reportEvent. A null
     * rec_id or author is replaced by an empty string; a JSON error is printed and nothing is
     * sent.
     */
    private void reportRecClick(ShelfRecommentBean.ShelfRecommentBeans beans) {
        JSONObject json = new JSONObject();
        try {
            json.put("item_id", beans.item_id);
            json.put("rec_id", beans.rec_id == null ? "" : beans.rec_id);
            json.put("type", "rec_click");
            json.put("scene_type", "book_detail_rec");
            json.put("author", beans.author != null ? beans.author : "");
            String post_data = json.toString();
            RecommendApi2.reportEvent(context, post_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        // t is the new vertical scroll offset. At or above the top, both bars are fully
        // transparent.
        if (t <= 0) {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
        } else if (t > 0 && t < com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(44.0F)) {
            float scale = (float) (t) / com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(44.0F);
            float alpha = (scale * 255.0F);
            titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            toolbarLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            // Past 44dp, both bars get a fixed opaque color.
            titleBar.setBackgroundColor(Color.argb(255, 48, 63, Color.parseColor("#ffffff")));
            toolbarLayout.setBackgroundColor(Color.argb(255, 48, 63, Color.parseColor("#ffffff")));
        }
    }
}
