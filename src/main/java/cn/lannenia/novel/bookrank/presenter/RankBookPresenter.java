/*
 * Pages through ranked books for one channel. attachKey sets the channel, and getRankBookLis
 * builds a JSON query from channel, page and rank type, then hands the result to a RankBookView. A
 * refresh replaces the list and any other call appends to it. mPage is the next page to request.
 * statisticBookViewClick reports book events tagged with the same channel.
 */
package cn.lannenia.novel.bookrank.presenter;

import cn.lannenia.novel.app.lifecycle.Clearable;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.callback.CallbackUtil;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.bookrank.model.RankModel;
import cn.lannenia.novel.bookrank.view.RankBookView;
import cn.lannenia.novel.netunit.bean.BookListBean;

import com.google.gson.JsonObject;

/**
 * rank book presenter
 */

public class RankBookPresenter implements Clearable {

    private RankBookView mView;
    /**
     * Starts at 0 until the first refresh sets it to 1, so a first call with refresh false asks
     * for page_no 0.
     */
    private int mPage;
    /**
     * Null until attachKey is called, in which case Gson writes channel as JSON null.
     */
    private String mChannel;
    private RankModel mModel;

    public RankBookPresenter(RankBookView view) {
        mView = view;
        mModel = new RankModel();
    }

    private String getSearchParam(String rankingType) {
        JsonObject params = new JsonObject();
        params.addProperty("page_no", mPage);
        params.addProperty("channel", mChannel);
        params.addProperty("rank_type", rankingType);
        return params.toString();
    }

    public void attachKey(String key) {
        mChannel = key;
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    /**
     * Example: refresh true sends page_no 1. A success with data then moves mPage to 2, so the
     * next call with refresh false sends page_no 2 and appends.
     */
    public void getRankBookLis(final String rankingType, final boolean refresh) {
        if (refresh) {
            mPage = 1;
        }
        String searchParam = getSearchParam(rankingType);
        mModel.loadRankBooks(searchParam, new Callback<BookListBean>() {

            @Override
            public void onComplete(Object result) {
                CallbackUtil.deliver(this, result);
            }

            @Override
            public void onSuccess(BookListBean bookListBean) {
                // A response without data leaves mPage unchanged, so the same page is requested
                // again next time.
                if (bookListBean.data != null) {
                    if (refresh) {
                        mView.showBooks(bookListBean.data);
                    } else {
                        mView.appendBooks(bookListBean.data);
                    }
                    mPage += 1;
                }
            }

            @Override
            public void onError(Object error) {
                // Any failure clears the list, even a failed load-more. An ApiResult error
                // supplies its desc as the message; anything else, such as the null that RankModel
                // sends for network errors, gets the default message.
                mView.showBooks(null);
                if (error instanceof ApiResult) {
                    ApiResult result = (ApiResult) error;
                    mView.showMessage(result.desc);
                } else {
                    mView.showDefaultMessage();
                }
            }
        });
    }

    /**
     * isView only chooses between a view event and a click event; the JSON payload is the same
     * either way.
     */
    public void statisticBookViewClick(String bookId, String rankName, boolean isView) {
        JsonObject param = new JsonObject();
        param.addProperty("type", mChannel);
        param.addProperty("book_id", bookId);
        param.addProperty("rankname", rankName);
        if (isView) {
            StatisticTracker.trackView("70018", "-1001", "", param.toString());
        } else {
            StatisticTracker.trackClick("70018", "-1001", "", param.toString());
        }
    }
}
