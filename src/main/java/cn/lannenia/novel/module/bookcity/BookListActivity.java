/*
 * Shows the books of one book sheet as a paged list with pull-to-refresh, loading the next page
 * when the user scrolls to the end. onCreate reads the sheet id and md extras, builds the views,
 * then calls checkLocateTime. That method asks HomeApi for the current page. On success it posts
 * message 1001 to messageHandler, which merges the page into allBooks and the adapter. It also
 * switches the footer and sets the title. The fields page, loading, booksBean and books are shared
 * by the request callbacks, the handler and the scroll and refresh listeners.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lannenia.novel.R;
import cn.lannenia.novel.api.HomeApi;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.basecomponent.util.ToastUtils;
import cn.lannenia.novel.module.book.ui.BookDetailsActivity;
import cn.lannenia.novel.module.bookcity.adapter.BooksAdapter;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.netunit.bean.BookBean;
import cn.lannenia.novel.netunit.bean.BooksBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BookListActivity extends EFragmentActivity implements View.OnClickListener {

    Activity activity;
    private Context context;
    String sheetId;
    String md;
    private RecyclerView recyclerView;
    /**
     * One-based number of the page being requested or last loaded. Refresh and retry reset it to
     * 1, scrolling to the end raises it, and a failed later page lowers it again.
     */
    int page = 1;
    BooksAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    View footerView;
    private LinearLayout emptyLayout, errorLayout, extraLayout;
    BooksBean booksBean;
    /**
     * books holds only the latest response page. allBooks collects every page since the last
     * page-1 load and is handed to the adapter together with md and sheetId.
     */
    List<BookBean> books, allBooks = new ArrayList<>();
    /**
     * Set true when a request starts and false in either callback, so the scroll listener cannot
     * ask for another page while one is in flight.
     */
    private boolean loading;
    TextView titleView;
    private ImageView backButton;
    private TextView retryView, moreView;
    private View statusView;
    /**
     * Built with no explicit Looper, so it handles messages on the thread that created the
     * activity. The result of onSuccess is applied to the adapter here.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Page 1 replaces everything, whether from the first load, a refresh or a retry.
                // Later pages are appended, so after pages 1 and 2 of 20 books each, allBooks
                // holds 40.
                if (page == 1) {
                    allBooks.clear();
                    allBooks.addAll(books);
                    adapter.setBooks(allBooks,md, sheetId);
                    adapter.setNewData(books);
                } else {
                    allBooks.addAll(books);
                    adapter.setBooks( allBooks,md,sheetId);
                    adapter.addData(books);
                }
                // The footer stays visible while more pages remain. For example, with total_page 3
                // it shows on pages 1 and 2 and is hidden on page 3.
                if (page >= booksBean.data.content.total_page) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
                // Without a sheet name in the response, a fixed placeholder title is shown
                // instead.
                if (booksBean != null && booksBean.data != null && booksBean.data.sheet != null && booksBean.data.sheet.name != null) {
                    titleView.setText(booksBean.data.sheet.name);
                }else{
                    titleView.setText("更多书籍等待开放");
                }
            }
        }
    };

    /**
     * Needs adapter to exist already. The footer is 52dp tall, converted to pixels, and becomes
     * the last item of the adapter.
     */
    private void addFooter() {
        footerView = View.inflate(context, R.layout.item_shelf_footer, null);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ToastUtils.dip2px(context, 52f)));
        adapter.addFooterView(footerView);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.theme_dark, R.color.theme_light);
        // The spinner is shown from the start so the first request in onCreate has a visible
        // loading state.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                checkLocateTime();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new BooksAdapter(context, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the book's details, passing its mask_book_id and rec_id.
                BookBean bean = (BookBean) adapter.getItem(position);
                BookDetailsActivity.startWithRecId(activity, bean.mask_book_id, bean.rec_id);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastState = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = lm.findLastVisibleItemPosition();
                // A new page is requested only when scrolling stops, no request is running, pages
                // remain, and the last visible position is the adapter's last item, which is the
                // footer row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!loading && booksBean != null && page < booksBean.data.content.total_page
                            && lastPosition == adapter.getItemCount() - 1) {
                        page++;
                        checkLocateTime();
                    }
                }
                lastState = newState;
            }
        });

        addFooter();
        statusView = findViewById(R.id.ll_status_view);
        emptyLayout = findViewById(R.id.ll_status_empty);
        errorLayout = findViewById(R.id.ll_status_error);
        extraLayout = findViewById(R.id.ll_status_extra);
        retryView = findViewById(R.id.tv_retry);
        retryView.setOnClickListener(this);
        moreView = findViewById(R.id.tv_look_more_book);
        moreView.setOnClickListener(this);

        // All status layouts start hidden. The request callbacks show the empty or error layout
        // later.
        hideStatusViews();
    }

    private void hideStatusViews() {
        statusView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        extraLayout.setVisibility(View.GONE);
    }

    /**
     * The extras "sheet_id" and "md" set here are the keys onCreate reads back.
     */
    public static void start(Activity activity, String sheetId, String md) {
        Intent intent = new Intent(activity, BookListActivity.class);
        intent.putExtra("sheet_id", sheetId);
        intent.putExtra("md", md);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_retry) {
            // Retry always reloads from the first page.
            page = 1;
            checkLocateTime();
        } else if (v.getId() == R.id.tv_look_more_book) {
            // Opens MainActivity with scheme "bookcity".
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("scheme", "bookcity");
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist);

        activity = this;
        // The application context is used for inflation and API calls. activity is kept for
        // starting other activities.
        context = getApplicationContext();
        sheetId = getIntent().getStringExtra("sheet_id");
        md = getIntent().getStringExtra("md");
        initViews();
        checkLocateTime();
    }

    /**
     * Requests the current page of the sheet. The callbacks clear loading, stop the spinner and
     * show the empty or error state.
     */
    public void checkLocateTime() {
        loading = true;
        HomeApi.getBookSheetBooks(context, sheetId, page, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                booksBean = (BooksBean) obj;
                books = booksBean.data.content.list;
                // A missing list is treated as an empty page, so the handler can add it safely and
                // the empty layout appears.
                if (books == null) {
                    books = new ArrayList<>();
                }
                loading = false;
                messageHandler.sendEmptyMessage(1001);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // The empty layout depends only on this response page. A later page with no books
                // shows it even though earlier pages remain listed.
                if (books == null || books.size() == 0) {
                    statusView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    hideStatusViews();
                }
            }

            @Override
            public void onError(Object obj) {
                loading = false;
                // A later page that failed is asked for again on the next scroll.
                if (page > 1) {
                    // Rolling page back means the next scroll to the end asks for the same page
                    // number again.
                    page--;
                }
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                hideStatusViews();
                statusView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete(Object obj) {
                // If the spinner is not showing when this callback runs, it is turned on.
                if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                }
            }

        });
    }
}
