/*
 * Shows a paged list of books for one category, filtered by three single-choice chip rows:
 * category tags, word-count range and completion status. Each chip click changes one filter field,
 * resets page to 1 and calls initData. initData builds a SearchBookRequestBean from the category,
 * channel, page and filters and calls BookClaimApi.searchBooks. On success the response goes into
 * bookList, and message 1001 makes the handler replace the list (page 1) or append to it (later
 * pages), and show the footer while more pages remain. Scrolling to the last item while idle loads
 * the next page, and pull-to-refresh reloads page 1. The category and channel come from Intent
 * extras, and the channel also picks the statistics page id.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.BookClaimApi;
import cn.lannenia.novel.basecomponent.manager.ToastManager;
import cn.lannenia.novel.basecomponent.net.callback.RequestCallback2;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.bookdetail.BookDetailActivity;
import cn.lannenia.novel.netunit.bean.BookBean;
import cn.lannenia.novel.netunit.bean.BookCategoryBean;
import cn.lannenia.novel.netunit.bean.BookListBean;
import cn.lannenia.novel.netunit.bean.SearchBookRequestBean;
import cn.lannenia.novel.netunit.bean.TagBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城分类界面
 *
 */

public class CategoryListActivity extends EFragmentActivity implements View.OnClickListener {

    private RecyclerView tagRecycler;
    private RecyclerView priceRecycler;
    private RecyclerView statusRecycler;
    private RecyclerView bookRecycler;
    private TextView titleView;
    private BookCategoryBean.BookCategoryBeans bookCategory;
    private List<TagBean> tags;
    private List<TagBean> priceTags = new ArrayList<>();
    private List<TagBean> statusTags = new ArrayList<>();
    /**
     * Overwritten in onCreate by the "channel" Intent extra, which is then compared with "P" and
     * "M".
     */
    private String channel = "W";
    /**
     * minWordCount and maxWordCount are set as a pair by the price row, and an empty string means
     * no bound on that side.
     */
    private String maxWordCount = "";//最大字数
    private String minWordCount = "";//最小字数
    private String tag = "";//分类
    private String completeStatus = "";//完结状态，连载中N，已完结Y，不填代表全部
    private TagListAdapter tagAdapter;
    private TagListAdapter priceAdapter;
    private TagListAdapter statusAdapter;
    private LinearLayoutManager layoutManager;
    private RelativeLayout tagContainer;
    /**
     * Pages are 1-based. Any filter change or refresh resets this to 1, a scroll to the bottom
     * adds 1, and a failed request takes that 1 back off.
     */
    private int page = 1;
    private BookAdapter bookAdapter;
    /**
     * Holds the latest response only; both the handler and the scroll listener read its
     * total_page.
     */
    private BookListBean bookList;
    private String statisticsId = "";
    private String sourceId = "-1003";
    /*下拉刷新布局*/
    private SwipeRefreshLayout refreshLayout;
    /**
     * Collects every page loaded so far, for bookAdapter.setData alongside the statistics ids.
     */
    private List<BookBean> books = new ArrayList<>();
    Activity activity;
    Context context;

    @Override
    public boolean isUseGestureView() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = getApplicationContext();
        setContentView(R.layout.activity_bookcitylist);
        bookCategory = (BookCategoryBean.BookCategoryBeans) getIntent().getExtras().getSerializable("bookCategoryBeans");
        channel = getIntent().getStringExtra("channel");
        // Without a category the tag row holds only the catch-all entry added below, so initView
        // hides that row.
        if (bookCategory != null) {
            tags = bookCategory.tags;
        } else {
            tags = new ArrayList<>();
        }
        // The catch-all entry has id 0 and starts selected. Its label is the same literal that the
        // click handlers compare against to clear a filter.
        TagBean tagBean = new TagBean();
        tagBean.tag = "\u5168\u90e8";
        tagBean.id = 0;
        tagBean.isSelect = true;
        // This inserts into bookCategory.tags itself, not a copy. priceTags and statusTags get
        // their own first entry, so each row keeps its own isSelect flag.
        tags.add(0, tagBean);
        // The price and status rows each get their own copy of the catch-all entry with the same
        // label.
        TagBean priceAllBean = new TagBean();
        priceAllBean.tag = tagBean.tag;
        priceAllBean.id = 0;
        priceAllBean.isSelect = true;
        priceTags.add(priceAllBean);
        // The price row ids run 1 to 3; the click handler maps each label, not its id, to a
        // word-count range.
        TagBean tagBean1 = new TagBean();
        tagBean1.id = 1;
        tagBean1.isSelect = false;
        tagBean1.tag = "50\u4e07\u4ee5\u5185";
        priceTags.add(tagBean1);
        TagBean tagBean2 = new TagBean();
        tagBean2.id = 2;
        tagBean2.isSelect = false;
        tagBean2.tag = "50-200\u4e07";
        priceTags.add(tagBean2);
        TagBean tagBean3 = new TagBean();
        tagBean3.id = 3;
        tagBean3.isSelect = false;
        tagBean3.tag = "200\u4e07\u4ee5\u4e0a";
        priceTags.add(tagBean3);
        TagBean statusAllBean = new TagBean();
        statusAllBean.tag = tagBean.tag;
        statusAllBean.id = 0;
        statusAllBean.isSelect = true;
        statusTags.add(statusAllBean);
        // The status row ids run 1 to 2, and their labels map to completeStatus "N" and "Y" in the
        // click handler.
        TagBean tagBean4 = new TagBean();
        tagBean4.id = 1;
        tagBean4.isSelect = false;
        tagBean4.tag = "\u8fde\u8f7d\u4e2d";
        statusTags.add(tagBean4);
        TagBean tagBean5 = new TagBean();
        tagBean5.id = 2;
        tagBean5.isSelect = false;
        tagBean5.tag = "\u5df2\u5b8c\u7ed3";
        statusTags.add(tagBean5);
        // initView builds adapters over these three lists and starts the first load, so the lists
        // must be filled before this call.
        initView();
        // Chooses the statistics page id from the channel: one id for "P", one for "M", and a
        // third for any other value.
        if (channel.equals("P")) {
            statisticsId = "70003";
        } else if (channel.equals("M")) {
            statisticsId = "70002";
        } else {
            statisticsId = "70001";
        }
        DmpStatistics.reportPageView(statisticsId, sourceId, "", "");
    }

    private void initData() {
        SearchBookRequestBean searchBookRequestBean = new SearchBookRequestBean();
        // With no category, category_id is sent empty; otherwise the id is turned into a string.
        if (bookCategory == null || "".equals(bookCategory.id)) {
            searchBookRequestBean.category_id = "";
        } else {
            searchBookRequestBean.category_id = bookCategory.id + "";
        }
        searchBookRequestBean.channel = channel;
        searchBookRequestBean.page = page;
        searchBookRequestBean.max_word_count = maxWordCount;
        searchBookRequestBean.min_word_count = minWordCount;
        searchBookRequestBean.tag = tag;
        searchBookRequestBean.complete_status = completeStatus;
        BookClaimApi.searchBooks(context, searchBookRequestBean, new RequestCallback2() {
            @Override
            public void onStart(Object obj) {
                // The spinner serves as the in-flight flag: the scroll listener will not request
                // another page while it is showing.
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // The response is stored on the field and drawn later by the handler; the spinner
                // is turned off right after the message is queued.
                bookList = (BookListBean) obj;
                handler.sendEmptyMessage(1001);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(Object obj) {
                // Takes back the increment made by the scroll listener, so the next scroll to the
                // bottom asks for the same page again; page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://列表刷新
                    // Page 1 clears both books and the adapter's data and replaces them; later
                    // pages append the new list to both.
                    if (page == 1) {
                        books.clear();
                        books.addAll(bookList.data.list);
                        bookAdapter.setData(books, statisticsId, sourceId);
                        bookAdapter.setNewData(bookList.data.list);
                    } else {
                        books.addAll(bookList.data.list);
                        bookAdapter.setData(books, statisticsId, sourceId);
                        bookAdapter.addData(bookList.data.list);
                    }
                    // Hides the footer once the last page is shown. For example, with total_page 3
                    // the footer shows after pages 1 and 2 and hides after page 3.
                    if (page >= bookList.data.total_page) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    private void initView() {
        titleView = (TextView) findViewById(R.id.toolbar_title);
        if (bookCategory != null && bookCategory.name != null) {
            titleView.setText(bookCategory.name);
        }
        titleView.setOnClickListener(this);
        tagRecycler = (RecyclerView) findViewById(R.id.rv_tags);
        priceRecycler = (RecyclerView) findViewById(R.id.rv_price);
        statusRecycler = (RecyclerView) findViewById(R.id.rv_status);
        bookRecycler = (RecyclerView) findViewById(R.id.rv_book);
        tagContainer = (RelativeLayout) findViewById(R.id.rl_tag_container);
        // A size of 1 means only the inserted catch-all entry exists, so the row would offer no
        // real choice and is hidden.
        if (tags != null && tags.size() != 1) {
            tagContainer.setVisibility(View.VISIBLE);
        } else {
            tagContainer.setVisibility(View.GONE);
        }
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecycler.setLayoutManager(layoutManager);
        tagAdapter = new TagListAdapter(context, tags);
        tagRecycler.setAdapter(tagAdapter);
        tagRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagBean item = (TagBean) adapter.getItem(position);
                if (tags != null) {
                    for (int i = 0; i < tags.size(); i++) {
                        // Selection is matched by id, so exactly the entries sharing the clicked
                        // id are marked, which keeps the row single-choice.
                        if (tags.get(i).id == item.id) {
                            tags.get(i).isSelect = true;
                        } else {
                            tags.get(i).isSelect = false;
                        }
                    }
                    // Re-binds the same list so the adapter redraws the changed isSelect flags.
                    adapter.setNewData(tags);
                    // The catch-all label clears the tag filter; any other label is sent as the
                    // tag value itself.
                    if ("\u5168\u90e8".equals(item.tag)) {
                        tag = "";
                    } else {
                        tag = item.tag;
                    }
                    page = 1;
                    initData();
                }
            }
        });
        priceAdapter = new TagListAdapter(context, priceTags);
        LinearLayoutManager priceLayoutManager = new LinearLayoutManager(context);
        priceLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        priceRecycler.setLayoutManager(priceLayoutManager);
        priceRecycler.setAdapter(priceAdapter);
        priceRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagBean item = (TagBean) adapter.getItem(position);
                if (priceTags != null) {
                    for (int i = 0; i < priceTags.size(); i++) {
                        if (priceTags.get(i).id == item.id) {
                            priceTags.get(i).isSelect = true;
                        } else {
                            priceTags.get(i).isSelect = false;
                        }
                    }
                    priceAdapter.setNewData(priceTags);
                }
                // Maps the label to a range. For example, the second chip gives min 0 and max
                // 500000, the third gives 500000 to 2000000, and the fourth gives min 2000000 with
                // no max. A label that matches nothing keeps the previous range.
                if ("\u5168\u90e8".equals(item.tag)) {
                    minWordCount = "";
                    maxWordCount = "";
                } else if ("50\u4e07\u4ee5\u5185".equals(item.tag)) {
                    minWordCount = "0";
                    maxWordCount = "500000";
                } else if ("50-200\u4e07".equals(item.tag)) {
                    minWordCount = "500000";
                    maxWordCount = "2000000";
                } else if ("200\u4e07\u4ee5\u4e0a".equals(item.tag)) {
                    minWordCount = "2000000";
                    maxWordCount = "";
                }
                page = 1;
                initData();
            }
        });
        statusAdapter = new TagListAdapter(context, statusTags);
        LinearLayoutManager statusLayoutManager = new LinearLayoutManager(context);
        statusLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        statusRecycler.setLayoutManager(statusLayoutManager);
        statusRecycler.setAdapter(statusAdapter);
        statusRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagBean item = (TagBean) adapter.getItem(position);
                if (statusTags != null) {
                    for (int i = 0; i < statusTags.size(); i++) {
                        if (statusTags.get(i).id == item.id) {
                            statusTags.get(i).isSelect = true;
                        } else {
                            statusTags.get(i).isSelect = false;
                        }
                    }
                    statusAdapter.setNewData(statusTags);
                }
                // Uses the N/Y codes from the completeStatus field comment; the catch-all clears
                // the filter.
                if ("\u5168\u90e8".equals(item.tag)) {
                    completeStatus = "";
                } else if ("\u8fde\u8f7d\u4e2d".equals(item.tag)) {
                    completeStatus = "N";
                } else if ("\u5df2\u5b8c\u7ed3".equals(item.tag)) {
                    completeStatus = "Y";
                }
                page = 1;
                initData();
            }
        });
        LinearLayoutManager bookLayoutManager = new LinearLayoutManager(context);
        bookRecycler.setLayoutManager(bookLayoutManager);
        // Starts with no data; the handler fills it once the first response arrives.
        bookAdapter = new BookAdapter(context, null);
        bookRecycler.setAdapter(bookAdapter);
        bookRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                final BookBean bookBean = (BookBean) adapter.getItem(position);
                BookDetailActivity.start(activity, bookBean.mask_book_id, bookBean.rec_id);
                // The click position goes into the statistics path, and the book id goes unquoted
                // into a JSON extra. For example, position 4 with id 123 gives "-1.1.4" and
                // {"novel_id":123}.
                DmpStatistics.reportClick(statisticsId, sourceId, "-1.1." + position, String.format("{\"novel_id\":%1s}", bookBean.mask_book_id));
            }
        });
        bookRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                //判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == bookAdapter.getItemCount() - 1
                        && bookList != null && page < bookList.data.total_page && !refreshLayout.isRefreshing()) {
                    page++;
                    initData();
                }
                scrollState = newState;
            }
        });

        // Must come after bookAdapter is created, because the footer is added to that adapter.
        initFooter();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.refresh_color_1, R.color.refresh_color_2);
        // Shows the spinner before the first request, so onStart leaves it as it is.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }
        });
        // The first load runs with page 1 and every filter empty.
        initData();
    }

    View footerView;

    private void initFooter() {
        footerView = View.inflate(context, R.layout.bookcity_classify_footer, null);
        // Gives the footer the full width and a height of 52dp converted to pixels.
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastManager.dipToPx(context, 52.0F)));
        bookAdapter.addFooterView(footerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title:
                onBackPressed();
                break;
        }
    }
}
