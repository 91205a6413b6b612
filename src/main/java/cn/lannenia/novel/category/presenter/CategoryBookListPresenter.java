/*
 * Loads one category's books page by page into a view and sends click and page-view statistics.
 * Call attachKey first: the channel, category id and name it stores go into every request body and
 * every statistic payload. getBookList builds a JSON body from the current page and the filter
 * values, then posts it through the remote data source. On success it replaces or appends the list
 * and advances the page counter; from the first response that carries a condition list, it also
 * builds the filter controls. clear cancels pending requests.
 */
package cn.lannenia.novel.category.presenter;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.common.mvp.presenter.BasePresenter;
import cn.lannenia.novel.category.remote.CategoryRemoteDataSource;
import cn.lannenia.novel.category.view.CategoryBookListView;
import cn.lannenia.novel.netunit.bean.CategoryTabBean;
import cn.lannenia.novel.netunit.bean.ClassifyBookBean;

import com.google.gson.JsonObject;

import java.util.List;

public class CategoryBookListPresenter implements BasePresenter {
    private CategoryBookListView mView;
    private CategoryRemoteDataSource mModel;
    private String mChannelKey; // channel type
    private String mCategoryKey; // category id
    private String mCategoryName; // category name
    /**
     * Next page to request. It is 0 until the first refresh sets it to 1, and it rises by one
     * after each successful response that has data.
     */
    private int mPage;
    /**
     * Set once the filters have been built, so later pages don't rebuild them. It is never reset,
     * so condition lists in later responses are ignored.
     */
    private boolean mInitSearchCondition;

    public CategoryBookListPresenter(CategoryBookListView view) {
        mView = view;
        mModel = new CategoryRemoteDataSource();
    }

    public void attachKey(String mChannelName, String mCategoryKey, String mCategoryName) {
        this.mChannelKey = mChannelName;
        this.mCategoryKey = mCategoryKey;
        this.mCategoryName = mCategoryName;
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    /**
     * isRefresh resets paging and makes a success replace the list instead of appending it.
     * Example: a refresh sends page_no 1 and mPage becomes 2; the next non-refresh call then sends
     * page_no 2 and appends.
     */
    public void getBookList(String secondCategoryId, String completeStatus, String rankType, boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        String params = getSearchParam(secondCategoryId, completeStatus, rankType);
        mModel.loadBoardBooks(params, new Callback<ClassifyBookBean>() {
            @Override
            public void onSuccess(ClassifyBookBean it) {
                // A success without data leaves the list and the page counter unchanged, so the
                // same page is asked for again next time.
                if (it.data != null) {
                    if (isRefresh) {
                        mView.showBookList(it.data.book_list);
                    } else {
                        mView.appendBookList(it.data.book_list);
                    }
                    mPage++;
                    if (it.data.condition != null && !mInitSearchCondition) {
                        // init search condition
                        initSearchCondition(it.data.condition);
                        mInitSearchCondition = true;
                    }
                }
            }

            @Override
            public void onError(Object it) {
                // Every error first passes null to appendBookList, even during a refresh, so the
                // view has to accept a null list.
                mView.appendBookList(null);
                // An ApiResult arrives here when the response status was not the success code, and
                // its desc text is shown. Network failures arrive as null from the data source and
                // fall back to the refresh or default message.
                if (it instanceof ApiResult) {
                    ApiResult r = (ApiResult) it;
                    mView.showMessage(r.desc);
                } else {
                    if (isRefresh) {
                        mView.showRefreshError();
                    } else {
                        mView.showDefaultMessage();
                    }
                }
            }

            @Override
            public void onComplete(Object it) {
                CallbackUtil.deliver(this, it);
            }
        });
    }

    /**
     * Reads mPage when called, before the request starts, so the body carries the page about to be
     * fetched; the increment happens only in the success callback.
     */
    private String getSearchParam(String secondCategoryId, String completeStatus, String rankType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channel_type", mChannelKey);
        jsonObject.addProperty("category_id", mCategoryKey);
        jsonObject.addProperty("page_no", mPage);
        // search condition
        jsonObject.addProperty("second_category_id", secondCategoryId);
        jsonObject.addProperty("complete_status", completeStatus);
        jsonObject.addProperty("cate_rank_type", rankType);
        return jsonObject.toString();
    }

    /**
     * Routes each condition's fields to the filter control matching its key. Entries with a null
     * or unknown key are skipped, and a repeated key shows that filter again with the later
     * fields.
     */
    private void initSearchCondition(List<CategoryTabBean.ConditionType> it) {
        for (CategoryTabBean.ConditionType subType : it) {
            if (subType.condition_key == null) {
                continue;
            }
            if (subType.condition_key.equals("second_category_id")) {
                // init second category filter
                mView.showSecondCategoryFilter(subType.condition_fields);
            } else if (subType.condition_key.equals("cate_rank_type")) {
                // init rank type filter
                mView.showRankTypeFilter(subType.condition_fields);
            } else if (subType.condition_key.equals("complete_status")) {
                // init complete status filter
                mView.showCompleteStatusFilter(subType.condition_fields);
            }
        }
    }

    /**
     * Reports a filter click that carries the current channel and category name plus three values
     * from the caller.
     */
    public void statisticCategoryClick(String param1, String param2, String param3) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channel", mChannelKey);
        jsonObject.addProperty("module", mCategoryName);
        jsonObject.addProperty("type1", param1);
        jsonObject.addProperty("type2", param2);
        jsonObject.addProperty("type3", param3);

        StatisticTracker.trackClick("70017", "-2003", "", jsonObject.toString());
    }

    /**
     * The same payload is sent as a view event when bookIsShow is true and as a click event
     * otherwise.
     */
    public void statisticBookViewClick(String type, String bookId, boolean bookIsShow) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channel", mChannelKey);
        jsonObject.addProperty("module", mCategoryName);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("book_id", bookId);
        if (bookIsShow) {
            StatisticTracker.trackView("70017", "-2006", "", jsonObject.toString());
        } else {
            StatisticTracker.trackClick("70017", "-2006", "", jsonObject.toString());
        }
    }

    /**
     * Records a page view tagged only with the current channel and category name.
     */
    public void statisticPageView() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("channel", mChannelKey);
        jsonObject.addProperty("module", mCategoryName);

        StatisticTracker.trackPageView("70017", "-2", "", jsonObject.toString());
    }
}
