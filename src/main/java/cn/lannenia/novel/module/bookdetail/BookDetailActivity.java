/*
 * Shows the detail page for one book and lets the user shelve it, buy it, read it, share it and
 * browse related books and posts. onCreate reads the book and recommendation ids from the intent
 * and binds the views. It then starts four independent requests: the book detail, the post list,
 * personalized recommendations and the chapter list. The detail response is kept in bookDetail and
 * drawn by dataHandler's message 1001, and the click handlers that need that data check it for
 * null first. Recommendations are cut into pages that a header button cycles through. Posts are
 * drawn by PostListCallback, which reads this activity's package-private fields, and
 * pull-to-refresh reruns only the detail and post requests.
 */
package cn.lannenia.novel.module.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.etouch.eloader.image.ETImageView;
import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookApi;
import cn.lannenia.novel.api.BookDetailApi;
import cn.lannenia.novel.api.BookRequest;
import cn.lannenia.novel.api.RecommendApi;
import cn.lannenia.novel.api.event.AddBookshelfEvent;
import cn.lannenia.novel.api.event.ChapterDownloadEvent;
import cn.lannenia.novel.basecomponent.common.ChannelUtil;
import cn.lannenia.novel.basecomponent.common.ErrorInfo;
import cn.lannenia.novel.basecomponent.common.StatusBarUtils;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.manager.UrlManager;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.ConfirmDialog;
import cn.lannenia.novel.basecomponent.ui.CustomETImageView;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.ui.tabflowlayout.TabFlowLayout;
import cn.lannenia.novel.basecomponent.ui.tabflowlayout.TagAdapter;
import cn.lannenia.novel.basecomponent.user.UserManager;
import cn.lannenia.novel.common.widget.CustomerScrollView;
import cn.lannenia.novel.module.ActionRouter;
import cn.lannenia.novel.module.bookcity.BookListActivity;
import cn.lannenia.novel.module.book.component.adapter.MyGridLayoutManager;
import cn.lannenia.novel.module.book.ui.BookDirActivity;
import cn.lannenia.novel.module.bookself.RecommendAdapter;
import cn.lannenia.novel.module.bookself.MessageForwarder;
import cn.lannenia.novel.module.community.ui.CommitInvitationActivity;
import cn.lannenia.novel.module.community.ui.InvitationActivity;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.mine.ui.MemberActivity;
import cn.lannenia.novel.module.reader.DownloadChapterService;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.module.setting.ui.BalanceWithdrawActivity;
import cn.lannenia.novel.netunit.bean.BookBean;
import cn.lannenia.novel.netunit.bean.BookCanBuyBean;
import cn.lannenia.novel.netunit.bean.BookDetailBean;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.ShareCompatBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;
import cn.lannenia.novel.util.ListSplitter;
import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailActivity extends EFragmentActivity implements View.OnClickListener, CustomerScrollView.OnScrollListener {
    /**
     * Activity reference kept for starting other screens and for building dialogs and resources.
     * PostListCallback also inflates its post rows with it.
     */
    Activity activity;
    /**
     * Application context, not the activity. It is used for requests, toasts and inflation that
     * needs no activity theme.
     */
    Context context;
    /**
     * Filled only by a successful loadChapters. It stays null until then, and linkChapters
     * iterates it directly.
     */
    private List<ChapterListBean.ChapterBean> chapterList;
    String bookId;
    /**
     * Last successful detail response. It is null until the first reply arrives and is replaced on
     * every refresh. It is read by dataHandler, onClick, showBuyDialog and buyBook.
     */
    BookDetailBean bookDetail;

    private CustomerScrollView scrollView;
    RelativeLayout toolbar,
            toolbarBackground,
            addShelfLayout//加入书架layout
    , buyLayout//购买书籍layout
    , chapterDirLayout//目录layout
    , readLayout;//阅读layout
    private ImageView boughtIcon
            , shareButton
            , backButton;//返回按钮
    private CustomETImageView bgCover,//封面背景图
            coverImage;//书籍封面
    TextView titleText,//书籍标题
            priceText,//书籍价格
            freeTagText,//免费标签
            addShelfButton,//加入书架
            readButton,//阅读按钮
            vipText, briefText,//书籍简介
            statusText,//完本状态
            wordCountText,//书籍字数
            readerCountText,//阅读人数
            addShelfCountText,//加入书架人数
            commentCountText,//评论人数
            copyrightText,//版权
            copyrightDescText,//版权描述
            chapterCountText,//目录文字
            lastReadText,//阅读进度文字
            buyHintText,//购买提示
            authorText;
    FrameLayout contentContainer;
    private RecyclerView recyclerView;//推荐阅读
    private SwipeRefreshLayout refreshLayout;
    private List<String> tagList = new ArrayList<>();
    private TabFlowLayout tagLayout;
    private String recId;
    int pageIndex = 0;//推荐书页码下标
    List<ShelfRecommentBean.ShelfRecommentBeans> recommendList;
    List<List<ShelfRecommentBean.ShelfRecommentBeans>> recPages;//拆分的推荐页
    RecommendAdapter recAdapter;
    /**
     * Package-private, like postContainer, because PostListCallback writes the post total here and
     * adds its rows to that container.
     */
    TextView postCountText;
    private TextView writePostButton;
    private LinearLayout morePostsLayout;//查看更多帖子
    LinearLayout postContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The application context is used here so that requests and toasts never hold this
        // activity through it.
        context = getApplicationContext();
        Intent intent = getIntent();
        // Both extras come from the start methods. Because the two-argument start sets no rec_id, recId may be null,
        // and it is passed as is to the detail, buy and shelf requests.
        bookId = intent.getStringExtra("bookid");
        recId = intent.getStringExtra("rec_id");
        setContentView(R.layout.activity_book_detail_layout);
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
        // initView must run first, because initData's callbacks and the handlers touch
        // refreshLayout, addShelfButton and the other views it binds.
        initView();
        initData();
        loadRecommend();
        // false only fetches and links the chapter list. A true argument would also start
        // DownloadChapterService and post the list to it.
        loadChapters(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first. Returning from the reader or a purchase
        // therefore reports another page view and another set of exposures.
        DmpStatistics.reportPageView("70006","-1","",String.format("{\"novel_id\":%1s}",bookId));
        DmpStatistics.reportExposure("70006","-1001","","");
        DmpStatistics.reportExposure("70006","-1002","","");
        DmpStatistics.reportExposure("70006","-1004","","");
        DmpStatistics.reportExposure("70006","-1005","","");
        DmpStatistics.reportExposure("70006","-1006","","");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.rl_book_detail_toolbar);
        toolbarBackground = (RelativeLayout) findViewById(R.id.rl_book_detail_toolbar_bg);
        // Pushes the toolbar down by the status bar height, because the status bar was made
        // transparent in onCreate and the layout draws underneath it.
        RelativeLayout.LayoutParams toolbarLp = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarLp.topMargin = StatusBarUtils.getStatusBarHeight(context);
        scrollView = (CustomerScrollView) findViewById(R.id.sv_book_detail);
        scrollView.setScrollListener(this);
        tagLayout = (TabFlowLayout) findViewById(R.id.book_detail_tag_layout);
        addShelfLayout = (RelativeLayout) findViewById(R.id.rl_book_detail_add_shelf);
        readLayout = (RelativeLayout) findViewById(R.id.rl_read_book);
        addShelfLayout.setOnClickListener(this);
        readLayout.setOnClickListener(this);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        vipText = (TextView) findViewById(R.id.tv_vip_hint);
        vipText.setOnClickListener(this);
        briefText = (TextView) findViewById(R.id.tv_brief);
        coverImage = (CustomETImageView) findViewById(R.id.iv_book_detail_cover);
        // The cover is drawn with rounded corners of radius 4. bgCover keeps the default image
        // type.
        coverImage.setImageType(ETImageView.ImageType.ROUNDED);
        coverImage.setRoundRadius(4);
        boughtIcon = (ImageView) findViewById(R.id.iv_book_detail_bought_icon);
        titleText = (TextView) findViewById(R.id.tv_book_detail_title);
        authorText = (TextView) findViewById(R.id.tv_book_detail_author);
        priceText = (TextView) findViewById(R.id.tv_book_detail_price);

        freeTagText = (TextView) findViewById(R.id.tv_book_detail_free_tag);
        addShelfButton = (TextView) findViewById(R.id.tv_book_detail_toolbar_add_shelf);
        readButton = (TextView) findViewById(R.id.tv_book_detail_toolbar_read);
        shareButton = (ImageView) findViewById(R.id.iv_book_detail_toolbar_share);
        shareButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.iv_book_detail_back_button);
        backButton.setOnClickListener(this);
        chapterCountText = (TextView) findViewById(R.id.tv_book_detail_chapter_count);
        buyHintText = (TextView) findViewById(R.id.tv_book_detail_buy);
        lastReadText = (TextView) findViewById(R.id.tv_book_detail_last_read);

        chapterDirLayout = (RelativeLayout) findViewById(R.id.rl_book_detail_dir);
        chapterDirLayout.setOnClickListener(this);
        buyLayout = (RelativeLayout) findViewById(R.id.rl_book_detail_buy);
        buyLayout.setOnClickListener(this);
        // Visible until the detail arrives. dataHandler then hides it for books sold per chapter
        // or already bought.
        buyLayout.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.rv_book_detail_recommend);
        copyrightText = (TextView) findViewById(R.id.tv_copyright);
        copyrightDescText = (TextView) findViewById(R.id.tv_copyright_desc);
        statusText = (TextView) findViewById(R.id.tv_book_detail_status);
        wordCountText = (TextView) findViewById(R.id.tv_book_detail_word_count);
        readerCountText = (TextView) findViewById(R.id.tv_book_detail_reader_count);
        addShelfCountText = (TextView) findViewById(R.id.tv_book_detail_add_shelf_count);
        commentCountText = (TextView) findViewById(R.id.tv_book_detail_comment_count);
        bgCover = (CustomETImageView) findViewById(R.id.configBackground);
        // The adapter starts with no data. loadRecommend fills it with the first page once
        // recommendations arrive.
        recAdapter = new RecommendAdapter(context, null, "book_detail_rec");
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(context, 3);
        // The grid has three columns and does not scroll itself, so the recommendation list
        // scrolls with the outer scroll view.
        gridLayoutManager.setCanScroll(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recAdapter);
        addRecommendHeader();
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter's click listener, so it is passed straight
                // to getItem and then to the statistics below as "-1.1." plus the position.
                ShelfRecommentBean.ShelfRecommentBeans recomment = (ShelfRecommentBean.ShelfRecommentBeans) adapter.getItem(position);
                // Dispatches on item_type. A book opens another detail page with the item's
                // rec_id, a book sheet opens a list, and a custom item is routed through
                // ActionRouter. A custom item only falls back to the web view when ActionRouter
                // returns false. Any other type opens nothing but is still reported.
                if (recomment.item_type.equals("book_detail")) {
                    start(activity, recomment.item_id, recomment.rec_id);
                } else if (recomment.item_type.equals("book_sheet")) {
                    BookListActivity.start(activity, recomment.item_id, "");
                } else if (recomment.item_type.equals("custom")) {
                    if (!ActionRouter.route(activity, recomment.action_url, recomment.rec_id)) {
                        if(recomment != null && recomment.action_url != null)
                            WebViewActivity.openUrl(activity, UrlManager.buildUrl(context, recomment.action_url));
                    }
                }
                // Both reports run after navigation whatever the item type was. Any exception
                // while building the JSON is caught and printed, so a click never crashes the
                // list.
                reportRecClick(recomment);
                try {
                    JSONObject enterJson = new JSONObject();
                    enterJson.put("project", "wlnovel");
                    String table = recomment.item_kind;
                    enterJson.put("table", table);
                    String item_id = recomment.item_id;
                    enterJson.put("id", item_id);
                    enterJson.put("md", "70006");
                    String attr = enterJson.toString();
                    DmpStatistics.reportItemClick("70006",recomment.item_id != null?recomment.item_id:"","-1.1." + position,String.format("{\"novel_id\":%1s}",bookId),enterJson.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.refresh_scheme_color_1, R.color.c_ffb841);
        // The spinner is shown before the first request. initData's onStart therefore finds it
        // already refreshing, and onSuccess or onFail turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only reruns the detail and post requests. Recommendations and chapters
                // are not refetched.
                initData();
            }
        });
        morePostsLayout = (LinearLayout) findViewById(R.id.ll_posts_more);
        postCountText = (TextView) findViewById(R.id.tv_book_detail_post_count);
        writePostButton = (TextView) findViewById(R.id.tv_book_detail_write_post);
        postContainer = (LinearLayout) findViewById(R.id.ll_book_posts_container);
        morePostsLayout.setOnClickListener(this);
        postCountText.setOnClickListener(this);
        writePostButton.setOnClickListener(this);
    }

    /**
     * Does nothing when the intent had no bookid. The spinner set in initView then never stops,
     * since only these callbacks turn it off.
     */
    void initData() {
        if (bookId != null) {
            BookDetailApi.getBookDetail(context, bookId,recId, "basic", new RequestCallback2() {
                @Override
                public void onStart(Object data) {
                    if (!refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(true);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    // Stored before the null check, so a reply with empty data replaces the
                    // earlier detail. The handler's own check then skips the redraw.
                    bookDetail = (BookDetailBean) data;
                    if (bookDetail != null && bookDetail.data != null) {
                        //根据是否已在书架设置加入书架按钮状态
                        if (bookDetail.data.in_shelf) {
                            addShelfButton.setEnabled(false);
                            addShelfButton.setText("已加书架");
                            addShelfButton.setTextColor(getResources().getColor(R.color.c_b3b3b3));
                            Drawable disableIcon = activity.getResources().getDrawable(R.drawable.ic_book_detail_unaddshelf);
                            addShelfButton.setCompoundDrawablesWithIntrinsicBounds(disableIcon, null, null, null);
                            addShelfButton.setCompoundDrawablePadding(10);
                        } else {
                            addShelfButton.setEnabled(true);
                            addShelfButton.setText("加入书架");
                            addShelfButton.setTextColor(getResources().getColor(R.color.c_000000));
                            Drawable enableIcon = activity.getResources().getDrawable(R.drawable.ic_book_detail_addshelf);
                            addShelfButton.setCompoundDrawablesWithIntrinsicBounds(enableIcon, null, null, null);
                            addShelfButton.setCompoundDrawablePadding(10);
                        }
                        // The read button reads "continue" when there is a last-read chapter,
                        // otherwise "free read". The click handler chooses the chapter by the same
                        // test.
                        if (bookDetail.data.last_read_chapter != null) {
                            readButton.setText("继续阅读");
                        } else {
                            readButton.setText("免费阅读");
                        }
                    }
                    // Drawing is sent through dataHandler as message 1001, so the views are always
                    // updated from the handler's thread, whatever thread this callback runs on.
                    dataHandler.obtainMessage(1001).sendToTarget();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFail(Object data) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    ErrorInfo errorInfo = (ErrorInfo) data;
                    if (errorInfo != null && errorInfo.desc != null) {
                        ToastManager.showToast(context, errorInfo.desc);
                    } else {
                        ToastManager.showToast(context, "数据加载失败");
                    }
                }
            });
            // Started right after the detail request is sent, without waiting for its reply. Each
            // refresh clears and reloads the post rows.
            loadPosts();
        }
    }

    /**
     * Bound to the thread that creates the activity, which is the main thread. Only what 1001
     * redraws the page from bookDetail. Any other code is ignored.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Returns early if the detail or its data is missing. The basic book info may
                    // still be null, and each block that needs it checks it separately.
                    if (bookDetail == null || bookDetail.data == null) {
                        return;
                    }
                    BookBean bean = bookDetail.data.basic_book_info;
                    String price = "";
                    if (bean != null) {
                        coverImage.loadImage(bookDetail.data.basic_book_info.cover, R.drawable.bg_default_detail_cover);
                        bgCover.loadImage(bookDetail.data.basic_book_info.cover, R.drawable.bg_default_detail_cover);
                        titleText.setText(bookDetail.data.basic_book_info.display_name);

                        //完本状态
                        String wordCount = "";
                        // Counts of 10000 or more are shown in units of ten thousand with one
                        // decimal. For example, 123456 words gives 123456 / 10000 = 12.3456, which
                        // formats to "12.3万字". Smaller counts are shown in full, such as "9800字".
                        if (bookDetail.data.basic_book_info.word_count >= 10000) {
                            wordCount = formatCount(bookDetail.data.basic_book_info.word_count, 10000) + "万字";
                        } else {
                            wordCount = bookDetail.data.basic_book_info.word_count + "字";
                        }
                        statusText.setText(bookDetail.data.basic_book_info.completed ? "完结" : "连载");
                        wordCountText.setText(wordCount);

                        if (bookDetail.data.basic_book_info.author != null && !bookDetail.data.basic_book_info.author.equals(""))
                            authorText.setText(bookDetail.data.basic_book_info.author + " 著");

                        briefText.setText(bookDetail.data.basic_book_info.brief);

                        // The chapter total is always shown. The "read up to" line is only set
                        // when the last-read chapter has a non-empty name, and then it shows the
                        // chapter's order number.
                        if (bookDetail.data.last_read_chapter != null) {
                            if (!TextUtils.isEmpty(bookDetail.data.last_read_chapter.chapter_name)) {
                                chapterCountText.setText("共" + bookDetail.data.basic_book_info.chapter_count + "章");
                                lastReadText.setText("阅读至 第" + bookDetail.data.last_read_chapter.chapter_order + "章");
                            } else {
                                chapterCountText.setText("共" + bookDetail.data.basic_book_info.chapter_count + "章");
                            }
                        } else {
                            chapterCountText.setText("共" + bookDetail.data.basic_book_info.chapter_count + "章");
                        }

                        // sell_mode 0 prices per thousand words and never shows the buy area. Any
                        // other mode is a whole-book sale. Its buy area and hint appear only when
                        // has_buy is false, and an extra exposure is then reported.
                        if (bookDetail.data.basic_book_info.sell_mode == 0) {
                            buyLayout.setVisibility(View.GONE);
                            price = bookDetail.data.basic_book_info.price + "书币/千字";

                        } else {
                            if (bookDetail.data.has_buy) {
                                buyLayout.setVisibility(View.GONE);
                            } else {
                                buyLayout.setVisibility(View.VISIBLE);
                                DmpStatistics.reportExposure("70006","-1002","","");
                                // price is set in only two of the branches. When a whole-book sale
                                // is already bought, price stays empty and the check before
                                // priceText keeps the text the price view already had.
                                price = bookDetail.data.basic_book_info.book_price + "书币/整本";
                                buyHintText.setText("本书需要支付" + bookDetail.data.basic_book_info.book_price + "书币整本购买");
                            }
                        }
                    }
                    // Only when the reader, reading and add-shelf counters are all zero is the
                    // book labelled as newly listed. In that case the comment count text is not
                    // touched.
                    if (bookDetail.data.counter_reader == 0 && bookDetail.data.counter_reading == 0 && bookDetail.data.counter_add_shelf == 0) {
                        readerCountText.setText("新书上架");
                        addShelfCountText.setText("新书上架");
                    } else {
                        String addShelf = "0";
                        // Uses the same ten-thousand rule as the word count. For example, 25000
                        // shelf adds become "2.5万人".
                        if (bookDetail.data.counter_add_shelf >= 10000) {
                            addShelf = formatCount(bookDetail.data.counter_add_shelf, 10000) + "万人";
                        } else {
                            addShelf = bookDetail.data.counter_add_shelf + "人";
                        }
                        addShelfCountText.setText(addShelf);

                        String readers = "0";
                        if (bookDetail.data.counter_reader >= 10000) {
                            readers = formatCount(bookDetail.data.counter_reader, 10000) + "万人";
                        } else {
                            readers = bookDetail.data.counter_reader + "人";
                        }
                        readerCountText.setText(readers);

                        String comments = "0";
                        if (bookDetail.data.counter_chapter_comment >= 10000) {
                            comments = formatCount(bookDetail.data.counter_chapter_comment, 10000) + "万条";
                        } else {
                            comments = bookDetail.data.counter_chapter_comment + "条";
                        }
                        commentCountText.setText(comments);
                    }

                    if (bookDetail.data.has_buy) {
                        boughtIcon.setVisibility(View.VISIBLE);
                    } else {
                        boughtIcon.setVisibility(View.GONE);
                    }
                    if (bookDetail.data.copyright != null) {
                        copyrightText.setVisibility(View.VISIBLE);
                        copyrightText.setText("出版社：" + bookDetail.data.copyright.authorized_from + "\n" + "出版时间：" + bookDetail.data.copyright.publishing_time + "\n" + "ISBN：" + bookDetail.data.copyright.isbn);
                    } else {
                        copyrightText.setVisibility(View.GONE);
                    }
                    if (bean != null) {
                        copyrightDescText.setText(bookDetail.data.basic_book_info.copyright_desc);
                    }
                    // Members see a "free for members" line in red and no VIP hint. For everyone
                    // else the computed price is shown in grey when it is non-empty.
                    if (bookDetail.data.vip) {
                        vipText.setVisibility(View.GONE);
                        freeTagText.setVisibility(View.GONE);
                        priceText.setText("您是会员，可免费阅读");
                        priceText.setTextColor(activity.getResources().getColor(R.color.c_ff5757));
                    } else {
                        // The free tag is hidden in both branches.
                        freeTagText.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(price)) {
                            priceText.setText(price);
                        }
                        priceText.setTextColor(activity.getResources().getColor(R.color.c_b3b3b3));
                    }
                    // tagList is reused across refreshes, so it is cleared before refilling. At
                    // most the first three comma-separated tags are kept; for example, "a,b,c,d"
                    // keeps a, b and c.
                    if (bookDetail.data.basic_book_info != null) {
                        //加一个标签
                        if (tagList != null) {
                            tagList.clear();
                        }
                        if (!TextUtils.isEmpty(bookDetail.data.basic_book_info.tag)) {
                            List<String> oldArray = Arrays.asList(bookDetail.data.basic_book_info.tag.split(","));
                            if (oldArray != null && oldArray.size() > 3) {
                                List<String> offerArray = oldArray.subList(0, 3);
                                tagList.addAll(offerArray);
                            } else {
                                tagList.addAll(oldArray);
                            }
                        }
                    }

                    // With no tags the layout is hidden. Otherwise old tag views are removed and a
                    // new adapter inflates one text view per tag.
                    if (tagList != null && tagList.size() > 0) {
                        tagLayout.removeAllViews();
                        TagAdapter<String> tagAdapter = new TagAdapter<String>(tagList) {
                            @Override
                            public View getView(int position, String s) {
                                TextView textView = (TextView) View.inflate(activity.getApplicationContext(), R.layout.book_detail_top_tag_item_layout, null);
                                textView.setText(s);
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textView.setLayoutParams(layoutParams);
                                return textView;
                            }
                        };
                        tagLayout.setAdapter(tagAdapter);
                        tagLayout.setVisibility(View.VISIBLE);
                    } else {
                        tagLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the detail for a book without a recommendation id; the three-argument start passes one.
     */
    public static void start(Activity activity, String bookId) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookid", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each branch is matched by view id. The back button and the VIP hint act without detail
        // data, while the other branches check bookDetail themselves.
        if (v.getId() == R.id.iv_book_detail_back_button) {
            onBackPressed();
        } else if (v.getId() == R.id.rl_book_detail_add_shelf) {
            // The shelf request uses the masked id from the detail, so nothing is sent before the
            // detail arrives. The click is reported either way.
            if (bookDetail != null && bookDetail.data != null && bookDetail.data.basic_book_info != null) {
                BookBean book = bookDetail.data.basic_book_info;
                addToShelf(book.mask_book_id);
            }
            DmpStatistics.reportClick("70006","-1005","",String.format("{\"novel_id\":%1s}",bookId));
        } else if (v.getId() == R.id.rl_book_detail_dir) {
            // Opens the directory at the last-read chapter when one exists with a non-null id.
            // Otherwise it opens with an empty chapter id. Without detail data the directory is
            // not opened, but the click is still reported.
            if (bookDetail != null && bookDetail.data != null && bookDetail.data.basic_book_info != null && bookDetail.data.last_read_chapter != null) {
                BookBean lastReadBook = bookDetail.data.last_read_chapter;
                String chapterId = lastReadBook.mask_chapter_id;
                if (chapterId != null) {
                    BookDirActivity.start(activity, bookDetail.data.basic_book_info.mask_book_id, chapterId);
                } else {
                    BookDirActivity.start(activity, bookDetail.data.basic_book_info.mask_book_id, "");
                }
            } else if (bookDetail != null && bookDetail.data != null && bookDetail.data.basic_book_info != null) {
                BookDirActivity.start(activity, bookDetail.data.basic_book_info.mask_book_id, "");
            }
            DmpStatistics.reportClick("70006","-1007","","");

        } else if (v.getId() == R.id.rl_book_detail_buy) {

            // showBuyDialog asks the server whether the purchase is possible before any dialog
            // appears, so this click starts only a network check.
            showBuyDialog();
            DmpStatistics.reportClick("70006","-1003","",String.format("{\"novel_id\":%1s}",bookId));

        } else if (v.getId() == R.id.iv_book_detail_toolbar_share) {
            if (bookDetail == null || bookDetail.data == null || bookDetail.data.basic_book_info == null) {
                return;
            }
            // The share link and dialog text come from the detail. The ShareCompatBean built below
            // carries the data that MessageForwarder needs when the user picks the in-app share
            // target.
            ShareDialog shareDialog = new ShareDialog(activity, bookDetail.data.wx_share_url, bookDetail.data.basic_book_info.brief,
                    bookDetail.data.basic_book_info.display_name, bookDetail.data.basic_book_info.cover);
            ShareCompatBean shareCompatBean = new ShareCompatBean();
            shareCompatBean.ItemName = bookDetail.data.basic_book_info.name;
            // Concatenation with an empty string turns a null chapter id into the text "null"
            // instead of passing null.
            shareCompatBean.read_chapter_id = bookDetail.data.basic_book_info.mask_chapter_id + "";
            shareCompatBean.ItemCover = bookDetail.data.basic_book_info.cover;
            shareCompatBean.ItemAuthor = bookDetail.data.basic_book_info.author;
            shareCompatBean.ItemType = "book";
            shareCompatBean.itemId = bookDetail.data.basic_book_info.mask_book_id;
            shareDialog.setShareBean(shareCompatBean);
            shareDialog.setListener(new ShareDialog.OnShareListener() {
                @Override
                public void onShare(ShareCompatBean shareCompatBean) {
                    MessageForwarder chatSelectDialog = new MessageForwarder(shareCompatBean, activity, contentContainer);
                    chatSelectDialog.open();
                }
            });
            shareDialog.show();

        } else if (v.getId() == R.id.tv_vip_hint) {

            MemberActivity.start(activity, "book_detail", bookId);
            DmpStatistics.reportClick("70006","-1002","","");

        } else if (v.getId() == R.id.rl_read_book) {
            // Reading starts at the last-read chapter, or at the first chapter when there is none.
            // When neither exists no reader opens, but the click is still reported. cloudChapterId
            // is always null here.
            if (bookDetail != null && bookDetail.data != null && bookDetail.data.basic_book_info != null) {
                if (bookDetail.data.last_read_chapter == null) {
                    if (bookDetail.data.first_chapter != null) {
                        String userId = UserManager.getInstance(context).getUserId();
                        // Shadows the bookId field with the masked id from the detail. The report
                        // after this block uses the field from the intent.
                        String bookId = bookDetail.data.basic_book_info.mask_book_id;
                        String chapterId = bookDetail.data.first_chapter.mask_chapter_id;
                        String cloudChapterId = null;
                        ReadActivity.startRead(userId, bookId, chapterId, cloudChapterId, activity, "bookdetail");
                    }
                } else {
                    String userId = UserManager.getInstance(context).getUserId();
                    String bookId = bookDetail.data.basic_book_info.mask_book_id;
                    String chapterId = bookDetail.data.last_read_chapter.mask_chapter_id;
                    String cloudChapterId = null;
                    ReadActivity.startRead(userId, bookId, chapterId, cloudChapterId, activity, "bookdetail");
                }
            }

            DmpStatistics.reportClick("70006","-1006","",String.format("{\"novel_id\":%1s}",bookId));

        } else if (v.getId() != R.id.ll_posts_more) {//查看更多帖子不做处理
            if (v.getId() == R.id.tv_book_detail_post_count) {//书籍帖子数

                InvitationActivity.start(activity, bookId);
            } else if (v.getId() == R.id.tv_book_detail_write_post) {//发帖

                CommitInvitationActivity.start(activity,bookId,"book","1001");
            }
        }
    }

    /**
     * Adds a 52dp section header to the recommendation grid. Its "change" text steps through
     * recPages.
     */
    private void addRecommendHeader() {
        View sectionLayout = View.inflate(context, R.layout.activity_bookshelf_recommend_section, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastManager.dipToPx(context, 52.0F));
        sectionLayout.setLayoutParams(layoutParams);
        TextView sectionTitle = (TextView) sectionLayout.findViewById(R.id.section_tv_recommend_title);
        sectionTitle.setText("大家都在看");
        TextView changeText = (TextView) sectionLayout.findViewById(R.id.section_tv_recommend_change);
        changeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recAdapter != null) {
                    if (recPages != null && recPages.size() > 0) {
                        // Steps forward one page, wrapping to the first. With three pages,
                        // pageIndex goes 0, 1, 2, then back to 0. Taps are ignored until
                        // recommendations have loaded, but each tap is reported.
                        if (recPages.size() > pageIndex + 1) {//循环页码
                            recAdapter.setRecommends(recPages.get(pageIndex + 1), "70006");
                            recAdapter.setNewData(recPages.get(pageIndex + 1));
                            pageIndex++;
                        } else {//重置页码，展示第一页
                            pageIndex = 0;
                            recAdapter.setRecommends(recPages.get(pageIndex), "70006");
                            recAdapter.setNewData(recPages.get(pageIndex));
                        }

                    }
                }
                DmpStatistics.reportClick("70006","-1004","","");

            }
        });

        // The header is added once, in initView, before any data is set.
        recAdapter.addHeaderView(sectionLayout);
    }

    /**
     * Only called from the confirm dialog in showBuyDialog, which appears only after bookDetail
     * was checked for non-null. It pays in coins, and the masked book id fills two of the
     * arguments.
     */
    void buyBook() {
        BookApi.buyBook(context, "buy_book", bookDetail.data.basic_book_info.mask_book_id, recId, bookDetail.data.basic_book_info.mask_book_id, "COIN", new cn.lannenia.novel.basecomponent.callback.Callback() {
            @Override
            public void onStart(Object data) {
            }

            @Override
            public void onSuccess(Object data) {
                // Success only hides the buy area. has_buy and the bought icon stay as they were
                // until the next refresh redraws the page.
                ToastManager.showToast(context, "购买成功");
                buyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Object data) {
            }
        });
    }
    private void showBuyDialog() {
        // Reads the same extra that set the bookId field, so the check and the recharge screen use
        // the intent's id rather than the masked one.
        final String intentBookId = getIntent().getStringExtra("bookid");
        BookDetailApi.checkCanBuy(context, intentBookId, new RequestCallback2() {
            @Override
            public void onStart(Object data) {

            }

            @Override
            public void onSuccess(Object data) {
                BookCanBuyBean bean = (BookCanBuyBean) data;
                // can_buy false is treated as not enough balance, and a recharge prompt is
                // offered. When it is true, the confirm dialog appears only if the detail is
                // loaded.
                if (bean.data.can_buy) {
                    if (bookDetail != null && bookDetail.data != null) {
                        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                        confirmDialog.setMessage("支付" + bookDetail.data.basic_book_info.book_price + "书币购买此书");
                        confirmDialog.setNegativeButton("再想想", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buyBook();
                            }
                        });
                        confirmDialog.show();
                    }

                } else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                    confirmDialog.setMessage("余额不足，马上充值");
                    confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setPositiveButton("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the recharge mode "native" opens the in-app balance screen. Any
                            // other value, including null, opens the recharge page in the web
                            // view, with the channel and package appended.
                            if (UserManager.getInstance(context).getRechargeMode() != null && "native".equals(UserManager.getInstance(context).getRechargeMode())) {
                                BalanceWithdrawActivity.start(activity, "reader_book", intentBookId);
                            } else {
                                WebViewActivity.openUrl(activity, UrlManager.buildUrl(context, "https://static.reader.example/static/rechargeCenter/0") + "from=" + ChannelUtil.getChannel(context) + "&wlnovel_pkg=cn.lannenia.novel");
                            }

                        }
                    });
                    confirmDialog.show();
                }
            }

            @Override
            public void onFail(Object data) {
                ErrorInfo errorInfo = (ErrorInfo) data;
                if (errorInfo != null && errorInfo.desc != null) {
                    ToastManager.showToast(context, errorInfo.desc);
                } else {
                    ToastManager.showToast(context, "数据加载失败");
                }
            }
        });
    }

    /**
     * 拉取帖子信息
     */
    private void loadPosts() {
        if (postContainer != null) {
            postContainer.removeAllViews();
        }
        // Results go to PostListCallback, which appends the rows to postContainer. That is why the
        // container is emptied before each request.
        BookRequest.getPostList(context, "book", bookId, "1", "2", new PostListCallback(this));
    }


    private void loadRecommend() {
        if (bookId != null) {
            // The request runs only once, from onCreate, and a failure leaves the grid with just
            // its header.
            cn.lannenia.novel.netunit.RecommendApi.fetchPersonalRecommend(context, "book_detail_rec", bookId, "book", new RequestCallback2() {
                @Override
                public void onStart(Object data) {
                }

                @Override
                public void onSuccess(Object data) {
                    ShelfRecommentBean recommentBean = (ShelfRecommentBean) data;
                    if (recommentBean != null) {
                        List<ShelfRecommentBean.ShelfRecommentBeans> shelfRecommentBeans = recommentBean.data;
                        if (shelfRecommentBeans != null) {
                            recommendList = shelfRecommentBeans;
                            if (recAdapter != null && recommendList != null && recommendList.size() > 0) {
                                // Recommendations are split by ListSplitter with a size of 3, and
                                // the page at pageIndex is shown. That index is 0 on the first
                                // load, and both the adapter's recommends and its data are set to
                                // it.
                                recPages = ListSplitter.split(recommendList, 3);
                                recAdapter.setRecommends(recPages.get(pageIndex), "70006");
                                recAdapter.setNewData(recPages.get(pageIndex));
                            }
                        }
                    }
                }

                @Override
                public void onFail(Object data) {
                }
            });
        }
    }

    /**
     * Fills prev_chapter_id and next_chapter_id from the neighbouring list entries. It assumes the
     * list is ordered with chapter_order running 1 to size, so that order n sits at position n-1.
     * For orders 1, 2, 3, chapter 1 gets chapter 2's id as next, chapter 2 gets both neighbours,
     * and chapter 3 gets chapter 2's id as prev.
     */
    public void linkChapters() {
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).chapter_order == 1) {
                // A single-chapter list gets no links, because that chapter is both first and
                // last.
                if (chapterList.size() > 1)
                    chapterList.get(i).next_chapter_id = chapterList.get(i + 1).mask_chapter_id;
            } else if (chapterList.get(i).chapter_order == chapterList.size()) {
                if (chapterList.size() > 1)
                    chapterList.get(i).prev_chapter_id = chapterList.get(i - 1).mask_chapter_id;
            } else if (chapterList.get(i).chapter_order > 1 && chapterList.get(i).chapter_order < chapterList.size()) {
                chapterList.get(i).next_chapter_id = chapterList.get(i + 1).mask_chapter_id;
                chapterList.get(i).prev_chapter_id = chapterList.get(i - 1).mask_chapter_id;
            }
        }
    }

    /**
     * On success the button is changed locally to the disabled "已加书架" state, and an
     * AddBookshelfEvent is posted on EventBus so that any subscribers can react. The detail is not
     * refetched.
     */
    public void addToShelf(String book_id) {
        cn.lannenia.novel.netunit.BookApi.addToShelf(context, book_id, recId, "book", new RequestCallback2() {
            @Override
            public void onStart(Object data) {
            }

            @Override
            public void onSuccess(Object data) {
                ToastManager.showToast(context, "添加书架成功");
                EventBus.getDefault().post(new AddBookshelfEvent());
                addShelfButton.setEnabled(false);
                addShelfButton.setText("已加书架");
                addShelfButton.setTextColor(getResources().getColor(R.color.c_b3b3b3));
                Drawable disableIcon = activity.getResources().getDrawable(R.drawable.ic_book_detail_unaddshelf);
                addShelfButton.setCompoundDrawablesWithIntrinsicBounds(disableIcon, null, null, null);
                addShelfButton.setCompoundDrawablePadding(10);
            }

            @Override
            public void onFail(Object data) {
                ErrorInfo errorInfo = (ErrorInfo) data;
                if (errorInfo != null && errorInfo.desc != null) {
                    ToastManager.showToast(context, errorInfo.desc);
                } else {
                    ToastManager.showToast(context, "添加书架失败");
                }
            }
        });
    }

    /**
     * The rec_id passed here reaches the detail, shelf and purchase requests through the recId
     * field.
     */
    public static void start(Activity activity, String bookid, String rec_id) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookid", bookid);
        intent.putExtra("rec_id", rec_id);
        activity.startActivity(intent);
    }

    /**
     * Divides in float and formats with one decimal place. For example, counter 123456 and
     * standard 10000 give "12.3". Callers only use it for values of at least standard, so the
     * result is at least "1.0".
     */
    private String formatCount(int counter, int standard) {
        float f = Float.valueOf(counter) / (float)standard;
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(f);
    }

    /**
     * Sends one rec_click event for the recommendation scene. A null rec_id or author becomes an
     * empty string, and a JSON error is printed and the event is dropped.
     */
    void reportRecClick(ShelfRecommentBean.ShelfRecommentBeans bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_id", bean.item_id);
            jsonObject.put("rec_id", bean.rec_id == null ? "" : bean.rec_id);
            jsonObject.put("type", "rec_click");
            jsonObject.put("scene_type", "book_detail_rec");
            jsonObject.put("author", bean.author == null ? "" : bean.author);
            String bodyJson = jsonObject.toString();
            cn.lannenia.novel.netunit.RecommendApi.reportRecommendEventSilently(context, bodyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动监听
     */
    @Override
    public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // At the top, the toolbar and its background are transparent, and they fade in up to the
        // 44 threshold. Past it, the last branch makes both fully opaque.
        if (scrollY <= 0) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbarBackground.setBackgroundColor(Color.TRANSPARENT);
        } else if (scrollY > 0 && scrollY < com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(44.0F)) {
            // The alpha grows linearly with scroll. For example, if 44dp is 132px, scrollY 66
            // gives 66 / 132 * 255 = 127.5, which truncates to alpha 127 on white.
            float f = (float) scrollY / (float) com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(44.0F) * 255;
            toolbar.setBackgroundColor(Color.argb((int) f, 255, 255, 255));
            toolbarBackground.setBackgroundColor(Color.argb((int) f, 255, 255, 255));
        } else {
            toolbar.setBackgroundColor(Color.argb(255, 48, 63, Color.parseColor("#ffffff")));
            toolbarBackground.setBackgroundColor(Color.argb(255, 48, 63, Color.parseColor("#ffffff")));
        }
    }

    /**
     * isDownload decides whether the loaded list is also handed to the download service. Either
     * way, the list replaces chapterList only when the reply holds one.
     */
    private void loadChapters(final boolean isDownload) {
        cn.lannenia.novel.netunit.BookApi.getChaptersV2(context, bookId, new RequestCallback2() {
            @Override
            public void onStart(Object data) {
            }

            @Override
            public void onSuccess(Object data) {
                List<ChapterListBean.ChapterBean> beanList = ((ChapterListBean) data).data;
                if (beanList != null) {
                    chapterList = beanList;
                    // Linking comes before the book id is stamped on each chapter. Both steps
                    // change the same chapter objects that the download event carries.
                    linkChapters();
                    for (int i = 0; i < chapterList.size(); i++) {
                        chapterList.get(i).book_id = bookId;
                    }
                }
                // Starts DownloadChapterService, as a foreground service on Android O and later,
                // and then posts the chapters on EventBus. If the reply had no list, chapterList
                // keeps its previous value, which may be null.
                if (isDownload) {
                    Intent intent = new Intent(BookDetailActivity.this, DownloadChapterService.class);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }

                    ChapterDownloadEvent chapterDownloadEvent = new ChapterDownloadEvent();
                    chapterDownloadEvent.bookId = bookId;
                    chapterDownloadEvent.chapters = chapterList;
                    EventBus.getDefault().post(chapterDownloadEvent);
                }
            }

            @Override
            public void onFail(Object data) {
                ErrorInfo errorInfo = (ErrorInfo) data;
                if (errorInfo != null && errorInfo.desc != null) {
                    ToastManager.showToast(context, errorInfo.desc);
                } else {
                    ToastManager.showToast(context, "数据返回有误");
                }
            }
        });
    }
}
