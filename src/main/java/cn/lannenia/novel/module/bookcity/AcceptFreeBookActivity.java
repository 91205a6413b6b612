/*
 * Shows a three-column grid of free books fetched for the channel named in the launching intent,
 * and sends the ids of the books the user selected through BookApi. onCreate binds the layout,
 * wires the click, refresh and scroll listeners, turns the refresh spinner on and starts the first
 * load, whose result arrives through FreeBooksLoadCallback, built with this activity. Selection is
 * held on each BookBean's isSelect flag, which both countSelectedBooks and receiveBooks scan. The
 * books, freeBooks, handler, adapter and error layouts are package-visible fields rather than
 * private ones.
 */
package cn.lannenia.novel.module.bookcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistics;
import cn.lannenia.novel.basecomponent.ui.EFragmentActivity;
import cn.lannenia.novel.module.main.ui.MainActivity;
import cn.lannenia.novel.netunit.BookApi;
import cn.lannenia.novel.netunit.bean.BookBean;
import cn.lannenia.novel.netunit.bean.FreeBooksBean;

import java.util.ArrayList;
import java.util.List;

public class AcceptFreeBookActivity extends EFragmentActivity implements View.OnClickListener {

    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView bookRecyclerView;
    BookGridAdapter bookAdapter;
    private List<BookBean> bookList = new ArrayList<>();

    Activity activity;
    Context context;
    /**
     * Created while the object is constructed, with this activity passed in, so it exists before
     * onCreate runs.
     */
    Handler handler = new AcceptFreeBookHandler(this);
    /**
     * Only a starting value: onCreate replaces it with the intent's "channel" extra, which is null
     * if the caller put none.
     */
    private String channel = "M";
    /**
     * Read by receiveBooks and countSelectedBooks, which both treat null or an empty list as
     * nothing selected.
     */
    List<BookBean> books;
    FreeBooksBean freeBooks;

    View errorView;
    LinearLayout noDataLayout, netErrorLayout;
    private LinearLayout noHistoryLayout;
    /**
     * 选中的书的数量
     */
    int selectCount = 0;
    TextView selectCountView;

    private TextView backView;
    private TextView receiveView;
    private TextView refreshView;
    private TextView toBookCityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // API calls and the adapter receive the application context, while the activity reference
        // is kept for building intents.
        context = this.getApplicationContext();
        channel = getIntent().getStringExtra("channel");
        // The layout must be set before initViews, because every findViewById there depends on it,
        // and loadBooks runs only after the spinner and adapter are in place.
        setContentView(R.layout.activity_accept_free_book);
        initViews();
        loadBooks();
        DmpStatistics.reportPage("70011", "-3", "", "");
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        receiveView = (TextView) findViewById(R.id.tv_receive);
        receiveView.setOnClickListener(this);
        selectCountView = (TextView) findViewById(R.id.tv_select_count);

        // swipe refresh
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_recyclerView);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme4, R.color.theme2);
        // The spinner is on before the first request, so the initial load shows as a refresh in
        // progress.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new AcceptFreeBookRefreshListener(this));

        // recycler
        bookRecyclerView = (RecyclerView) findViewById(R.id.rv_book);
        // The adapter starts with no data.
        bookAdapter = new BookGridAdapter(context, null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        bookRecyclerView.setLayoutManager(gridLayoutManager);
        bookRecyclerView.setAdapter(bookAdapter);
        bookRecyclerView.addOnScrollListener(new AcceptFreeBookScrollListener(this));

        errorView = findViewById(R.id.error_view);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_restriction_nodata);
        netErrorLayout = (LinearLayout) findViewById(R.id.ll_net_error);
        noHistoryLayout = (LinearLayout) findViewById(R.id.ll_no_history);
        refreshView = (TextView) findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(this);
        toBookCityView = (TextView) findViewById(R.id.tv_to_bookcity);
        toBookCityView.setOnClickListener(this);

        // All four error and empty layouts start hidden, leaving only the grid and spinner visible
        // during the first load.
        hideErrorViews();
    }

    final void hideErrorViews(){
        errorView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        noHistoryLayout.setVisibility(View.GONE);
    }

    final void loadBooks() {
        // The request is asynchronous; this method returns at once and the result comes back
        // through the callback, which holds this activity.
        BookApi.getFreeBooks(context, channel, new FreeBooksLoadCallback(this));
    }

    /**
     * 接受选中图书
     */
    private void receiveBooks() {
        // Ids are collected in list order; for flags true, false, true the list holds the first
        // and third ids. With no selection the empty list is still sent.
        List<String> bookIds = new ArrayList<>();
        if (books != null && books.size() > 0) {
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).isSelect) {
                    bookIds.add(books.get(i).mask_book_id);
                }
            }
        }
        BookApi.receiveFreeBooks(context, bookIds, new AcceptFreeBooksCallback(this));
    }

    /**
     * 数一下选中了多少本书
     */
    final void countSelectedBooks() {
        // Adds one per selected book to the current selectCount: starting from 0 with 3 of 5 books
        // selected, it ends at 3.
        if (null != books && books.size() > 0) {
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).isSelect) {
                    selectCount++;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_receive:
                receiveBooks();
                // Reported right after the asynchronous request is issued, so it does not wait for
                // the request's result.
                DmpStatistics.reportClick("70011", "-1061", "", "");
                break;
            case R.id.tv_refresh:
                // Retry repeats the initial load sequence: hide the error layouts, show the
                // spinner, request again.
                hideErrorViews();
                swipeRefreshLayout.setRefreshing(true);
                loadBooks();
                break;
            case R.id.tv_to_bookcity:
                Intent intent = new Intent(activity, MainActivity.class);
                // The "scheme" extra carries "bookcity" to MainActivity.
                intent.putExtra("scheme", "bookcity");
                startActivity(intent);
                break;
        }
    }
}
