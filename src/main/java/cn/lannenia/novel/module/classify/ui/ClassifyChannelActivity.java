/*
 * Screen that lists the books of one channel and category, with up to three filter rows (second
 * category, completion status, rank type) that the presenter delivers through the show...Filter
 * callbacks. The current filter is held in categoryId, statusKey and sortKey. A tag click updates
 * one key, flips the selection flags in that row's list, redraws the row and calls onRefresh.
 * onRefresh asks the presenter for a fresh page, and onLoadMore asks for the next page with the
 * same keys. Results return through showBookList (replaces the list), appendBookList (adds to it)
 * or showRefreshError. When the filter area scrolls half out of view, a compact row repeats the
 * chosen tags.
 */
package cn.lannenia.novel.module.classify.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.bean.ListUtils;
import cn.lannenia.novel.basecomponent.bean.StatusBarUtils;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.category.presenter.CategoryBookListPresenter;
import cn.lannenia.novel.category.view.CategoryBookListView;
import cn.lannenia.novel.common.helper.SchemeLinkHandler;
import cn.lannenia.novel.common.mvp.ui.RefreshListActivity;
import cn.lannenia.novel.module.bookcity.adapter.BookMultiAdapter;
import cn.lannenia.novel.module.classify.component.ClassifyTagAdapter;
import cn.lannenia.novel.module.main.ui.WebViewActivity;
import cn.lannenia.novel.module.reader.ReadActivity;
import cn.lannenia.novel.netunit.bean.CategoryTabBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;
import cn.lannenia.novel.netunit.eventbean.RefreshClassFragmentBean;

import com.google.android.material.appbar.AppBarLayout;
import com.lannenia.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassifyChannelActivity extends RefreshListActivity<CategoryBookListPresenter, CategoryBookListView> implements CategoryBookListView {

    @BindView(R.id.category_recycler_view)
    RecyclerView mCategoryRv;

    @BindView(R.id.status_recycler_view)
    RecyclerView mStatusRv;
    @BindView(R.id.sort_recycler_view)
    RecyclerView mSortRv;
    @BindView(R.id.selected_tab_ll)
    LinearLayout mSelectTabLayout;
    @BindView(R.id.selected_recycler_view)
    RecyclerView mSelectedRv;

    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;

    /**
     * These four adapters stay null until their filter callback arrives with a non-empty list,
     * which is why updateSelectedTags checks each one for null.
     */
    private ClassifyTagAdapter categoryAdapter;
    private ClassifyTagAdapter statusAdapter;
    private ClassifyTagAdapter categoryTagAdapter;
    private ClassifyTagAdapter selectedTagAdapter;
    private BookMultiAdapter bookAdapter;

    /**
     * Empty until showSecondCategoryFilter picks one, so the first onRefresh in initViews requests
     * with empty keys.
     */
    private String categoryId = "";
    private String categoryName = "";
    private String statusKey = "";
    private String sortKey = "";
    private String channelName;


    /**
     * The three extra keys written here must match the ones initViews reads back.
     */
    public static void start(Context context, String channelName, String categoryId, String categoryName) {
        Intent intent = new Intent(context, ClassifyChannelActivity.class);
        intent.putExtra("arg_channel", channelName);
        intent.putExtra("arg_category_id", categoryId);
        intent.putExtra("arg_category_name", categoryName);
        context.startActivity(intent);
    }

    @Override
    protected Class<CategoryBookListPresenter> checkLocateTime() {
        return CategoryBookListPresenter.class;
    }

    @Override
    protected Class<CategoryBookListView> getViewClass() {
        return CategoryBookListView.class;
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        super.initViews();
        initListsAndTagRow();
        // Without extras the presenter is not given a channel or category and no first load is
        // started.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channelName = bundle.getString("arg_channel");
            String idStr = bundle.getString("arg_category_id");
            String nameStr = bundle.getString("arg_category_name");
            // The category id and name from the intent go only to the presenter; the categoryId
            // and categoryName fields stay empty until the filter callback sets them.
            presenter.attachKey(channelName, idStr, nameStr);
            mTitleTxt.setText(nameStr);
            onRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify_channel_layout;
    }

    private void initListsAndTagRow() {
        bookAdapter = new BookMultiAdapter(this, new ArrayList<>());
        // Row clicks go through openBookAction, which reports the click with false; the position
        // callback below reports with true.
        bookAdapter.setOnItemClickListener((adapter, view, position) -> openBookAction(bookAdapter.getItem(position)));
        bookAdapter.setPositionCallback(position -> {
            ShelfRecommentBean.ShelfRecommentBeans item = bookAdapter.getItem(position);
            if (item != null) {
                presenter.statisticBookViewClick(categoryName, item.item_id, true);
            }
        });
        mRecyclerView.setAdapter(bookAdapter);
        selectedTagAdapter = new ClassifyTagAdapter(new ArrayList<>());
        mSelectedRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSelectedRv.setAdapter(selectedTagAdapter);
        // Show the selected tags once the filter area is scrolled at least half out of view
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when fully expanded and grows negative as the bar collapses.
            // With a range of 400, an offset of -150 gives 150 < 200 and hides the row, -250 shows
            // it, and -400 returns early and leaves the row as it was.
            int absVerticalOffset = Math.abs(verticalOffset);
            int range = appBarLayout.getTotalScrollRange();
            if (absVerticalOffset == range) {
                return;
            } else if (absVerticalOffset >= (range / 2)) {
                // The tags are rebuilt only when the row is not yet visible, so repeated offset
                // events while it is shown do not replace the data each time.
                if (mSelectTabLayout.getVisibility() != View.VISIBLE) {
                    updateSelectedTags();
                }
            } else
                mSelectTabLayout.setVisibility(View.GONE);
        });
    }

    @OnClick(R.id.expand_tab_img)
    void onExpandTabClick() {
        mAppBarLayout.setExpanded(true, true);
    }

    /**
     * Collects at most one selected tag per filter row, in the order category, status, sort. The
     * category and status rows skip index 0, so selecting their first entry adds nothing; the sort
     * row includes index 0. The tags are the same bean objects the filter rows hold, so they bind
     * as selected in selectedTagAdapter.
     */
    private void updateSelectedTags() {
        List<CategoryTabBean.ConditionField> tagList = new ArrayList<>();
        if (categoryAdapter != null && !ListUtils.isEmpty(categoryAdapter.getData())) {
            for (int i = 0; i < categoryAdapter.getData().size(); i++) {
                if (i != 0 && categoryAdapter.getData().get(i).default_selected) {
                    tagList.add(categoryAdapter.getData().get(i));
                    break;
                }
            }
        }
        if (statusAdapter != null && !ListUtils.isEmpty(statusAdapter.getData())) {
            for (int i = 0; i < statusAdapter.getData().size(); i++) {
                if (i != 0 && statusAdapter.getData().get(i).default_selected) {
                    tagList.add(statusAdapter.getData().get(i));
                    break;
                }
            }
        }
        if (categoryTagAdapter != null && !ListUtils.isEmpty(categoryTagAdapter.getData())) {
            for (int i = 0; i < categoryTagAdapter.getData().size(); i++) {
                if (categoryTagAdapter.getData().get(i).default_selected) {
                    tagList.add(categoryTagAdapter.getData().get(i));
                    break;
                }
            }
        }
        // With nothing collected, the row keeps its current visibility and old data.
        if (!ListUtils.isEmpty(tagList)) {
            mSelectTabLayout.setVisibility(View.VISIBLE);
            selectedTagAdapter.replaceData(tagList);
        }
    }

    @Override
    protected void onLoadMore() {
        // Uses the same three keys as onRefresh, with false for an appended page instead of a
        // refresh.
        presenter.getBookList(categoryId, statusKey, sortKey, false);
    }

    @Override
    public void appendBookList(List<ShelfRecommentBean.ShelfRecommentBeans> books) {
        // The load-more footer is closed before the data check, so an empty or failed page still
        // ends the loading state.
        mRefreshLayout.closeHeaderOrFooter();
        // A null page only calls closeHeaderOrFooter() and leaves the list unchanged.
        if (books != null) {
            bookAdapter.addData(books);
        }
    }

    @Override
    public void showCompleteStatusFilter(List<CategoryTabBean.ConditionField> completeStatus) {
        // A null or empty list leaves the row's visibility and statusKey unchanged.
        if (completeStatus != null && !completeStatus.isEmpty()) {
            mStatusRv.setVisibility(View.VISIBLE);
            int defaultPosition = 0;
            // The loop does not break, so the last flagged entry wins: with flags on entries 1 and
            // 3, statusKey comes from entry 3 and the row scrolls to 3.
            for (int i = 0; i < completeStatus.size(); i++) {
                if (completeStatus.get(i).default_selected) {
                    statusKey = completeStatus.get(i).field_key;
                    defaultPosition = i;
                }
            }
            // Falls back to the first entry only when no key is set; a key kept from an earlier
            // call is not replaced.
            if (StringUtils.isEmpty(statusKey)) {
                statusKey = completeStatus.get(0).field_key;
            }
            statusAdapter = new ClassifyTagAdapter(completeStatus);
            // The listener captures completeStatus, the same list the adapter shows, so
            // setSelectedItem changes what notifyDataSetChanged redraws. The new key is set before
            // onRefresh so the request uses it.
            statusAdapter.setOnItemClickListener(((adapter, view, position) -> {
                statusKey = completeStatus.get(position).field_key;
                setSelectedItem(completeStatus, position);
                statusAdapter.notifyDataSetChanged();
                onRefresh();
                presenter.statisticCategoryClick(categoryName, statusKey, sortKey);
            }));
            mStatusRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mStatusRv.setAdapter(statusAdapter);
            if (defaultPosition < completeStatus.size()) {
                mStatusRv.scrollToPosition(defaultPosition);
            }
        }
    }

    @Override
    public void showRankTypeFilter(List<CategoryTabBean.ConditionField> rankType) {
        // Same pattern as the status row, but the key goes to sortKey and the adapter is stored in
        // categoryTagAdapter, which updateSelectedTags reads as the third row.
        if (rankType != null && !rankType.isEmpty()) {
            mSortRv.setVisibility(View.VISIBLE);
            int defaultPosition = 0;
            for (int i = 0; i < rankType.size(); i++) {
                if (rankType.get(i).default_selected) {
                    sortKey = rankType.get(i).field_key;
                    defaultPosition = i;
                }
            }
            if (StringUtils.isEmpty(sortKey)) {
                sortKey = rankType.get(0).field_key;
            }
            categoryTagAdapter = new ClassifyTagAdapter(rankType);
            categoryTagAdapter.setOnItemClickListener(((adapter, view, position) -> {
                sortKey = rankType.get(position).field_key;
                setSelectedItem(rankType, position);
                categoryTagAdapter.notifyDataSetChanged();
                onRefresh();
                presenter.statisticCategoryClick(categoryName, statusKey, sortKey);
            }));
            mSortRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mSortRv.setAdapter(categoryTagAdapter);
            if (defaultPosition < rankType.size()) {
                mSortRv.scrollToPosition(defaultPosition);
            }
        }
    }

    @Override
    public void showSecondCategoryFilter(List<CategoryTabBean.ConditionField> category) {
        // Besides the key, this row sets categoryName, which every statistic call in this class
        // sends.
        if (category != null && !category.isEmpty()) {
            mCategoryRv.setVisibility(View.VISIBLE);
            int defaultPosition = 0;
            for (int i = 0; i < category.size(); i++) {
                if (category.get(i).default_selected) {
                    categoryId = category.get(i).field_key;
                    categoryName = category.get(i).field_name;
                    defaultPosition = i;
                }
            }
            categoryAdapter = new ClassifyTagAdapter(category);
            categoryAdapter.setOnItemClickListener(((adapter, view, position) -> {
                categoryId = category.get(position).field_key;
                categoryName = category.get(position).field_name;
                setSelectedItem(category, position);
                categoryAdapter.notifyDataSetChanged();
                // Unlike the other two rows, the statistic here is sent before onRefresh.
                presenter.statisticCategoryClick(categoryName, statusKey, sortKey);
                onRefresh();
            }));
            mCategoryRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mCategoryRv.setAdapter(categoryAdapter);
            // The fallback to the first entry runs after the adapter is set up, but before any
            // click can change the selection.
            if (StringUtils.isEmpty(categoryId)) {
                categoryId = category.get(0).field_key;
                categoryName = category.get(0).field_name;
            }
            if (defaultPosition < category.size()) {
                mCategoryRv.scrollToPosition(defaultPosition);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is cleared before super.onDestroy, after the bus unregistration.
        EventBus.getDefault().unregister(this);
        presenter.clear();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RefreshClassFragmentBean event) {
        // Only an event whose channel equals this screen's channelName refreshes; an empty
        // channel, or a null channelName when no extras were given, never matches.
        if (event != null && !TextUtils.isEmpty(event.channel) && event.channel.equals(channelName)) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // true marks a fresh first page, which is answered through showBookList or
        // showRefreshError.
        presenter.getBookList(categoryId, statusKey, sortKey, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is counted on each resume, including the first.
        presenter.statisticPageView();
    }

    @Override
    public void showRefreshError() {
        // Ends both the refresh and load-more states, then sets the error view as the adapter's
        // empty view without clearing the current items.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.closeHeaderOrFooter();
        bookAdapter.setEmptyView(mErrorView);
    }

    /**
     * Single selection: only the given position keeps default_selected true. For position 2 in a
     * list of four the flags become false, false, true, false, and a position outside the list
     * clears every flag. Callers must notify the adapter afterwards.
     */
    private void setSelectedItem(List<CategoryTabBean.ConditionField> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).default_selected = true;
            } else
                list.get(i).default_selected = false;
        }
    }

    @Override
    public void showBookList(List<ShelfRecommentBean.ShelfRecommentBeans> books) {
        mRefreshLayout.finishRefresh();
        // A null or empty result clears the list and shows emptyView instead of keeping the old
        // books.
        if (books == null || books.isEmpty()) {
            bookAdapter.replaceData(new ArrayList<>());
            bookAdapter.setEmptyView(emptyView);
        } else {
            // The list type is set before replaceData so the new rows bind with the classify
            // layout. The list then scrolls back to the top for the new filter.
            bookAdapter.setListType(BookMultiAdapter.BOOK_LIST_CLASSIFY);
            bookAdapter.replaceData(books);
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void openBookAction(ShelfRecommentBean.ShelfRecommentBeans shelfBook) {
        if (shelfBook == null) {
            return;
        }
        // A wlnovel link with host chapter opens the reader directly from its query parameters,
        // with "category" as the source. Any other link goes to SchemeLinkHandler, and if that
        // returns false the URL opens in a web view with the token appended.
        Uri actionUri = Uri.parse(shelfBook.action_url);
        if ("wlnovel".equals(actionUri.getScheme()) && actionUri.getHost() != null && actionUri.getHost().equals("chapter")) {
            ReadActivity.startReadingWithRec(
                    actionUri.getQueryParameter("auth_token"), actionUri.getQueryParameter("bookid"),
                    actionUri.getQueryParameter("chapterid"), actionUri.getQueryParameter("orderid"), this,
                    "category", shelfBook.rec_id);
        } else if (!SchemeLinkHandler.openSchemeLinkWithSource(this, shelfBook.action_url, shelfBook.rec_id)) {
            WebViewActivity.openUrl(this, ApiClient.appendToken(this, shelfBook.action_url));
        }
        // The click is reported on every route, with false to tell it apart from the position
        // callback's true.
        presenter.statisticBookViewClick(categoryName, shelfBook.item_id, false);
    }
}
