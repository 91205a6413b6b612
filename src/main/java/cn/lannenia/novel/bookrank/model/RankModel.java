/*
 * Fetches book-ranking data over HTTP for the ranking screens. loadConditions GETs the list of
 * rank conditions, and loadRankBooks POSTs a JSON search string and returns one page of books.
 * Both requests carry the inherited logTag, so one cancelRequests call drops pending requests of
 * either kind. Results go back through a Callback, which the presenters implement.
 */
package cn.lannenia.novel.bookrank.model;

import com.android.volley.VolleyError;

import cn.etouch.logger.Logger;
import cn.lannenia.novel.base.model.BaseModel;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.bookcity.model.bean.RankTabBean;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;
import cn.lannenia.novel.netunit.bean.BookListBean;

import com.lannenia.baselib.util.AppContextHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 排行榜
 */

public class RankModel extends BaseModel {

    /**
     * Only the data list of the response is forwarded. When the response bean is null, neither
     * onSuccess nor onError is called, so the caller gets no answer at all. A null callback is
     * tolerated here.
     */
    public void loadConditions(final Callback<List<SearchCondition>> callback) {
        final String url = "https://api.reader.example/reader/api/app/book_rank/rank/condition";
        ApiClient.getWithTag(logTag, AppContextHolder.getContext(), url, null, RankTabBean.class,
                new ApiClient.ResponseCallback<RankTabBean>() {
                    @Override
                    public void onSuccess(RankTabBean rankTabBean) {
                        if (rankTabBean != null && callback != null) {
                            callback.onSuccess(rankTabBean.data);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                        Logger.log("get remote category tab error, " + error.getMessage());
                    }
                }, true);
    }

    /**
     * Unlike loadConditions, this method does not check callback, so the callback must be
     * non-null. The JSON string is sent in the form map under the key params.
     */
    public void loadRankBooks(String searchParam, final Callback<BookListBean> callback) {
        final String url = "https://api.reader.example/reader/api/app/book_rank/rank/book";
        HashMap<String, String> params = new HashMap<>();
        params.put("params", searchParam);
        ApiClient.requestWithTag(logTag, AppContextHolder.getContext(), ApiClient.TYPE_POST, url, params, searchParam, false, BookListBean.class, new ApiClient.ResponseCallback<BookListBean>() {
            @Override
            public void onCache(BookListBean bookListBean) {
                // not used
            }

            @Override
            public void onError(VolleyError error) {
                // The Volley error is dropped and callers get null. RankBookPresenter handles that
                // null by showing its default message.
                callback.onError(null);
            }

            @Override
            public void onSuccess(BookListBean bookListBean) {
                // Status 1000 is the only code treated as success. Any other status, for example
                // 1001, hands the bean itself to onError so the caller can inspect it.
                if (bookListBean.status == 1000) {
                    callback.onSuccess(bookListBean);
                } else {
                    callback.onError(bookListBean);
                }
            }
        });
    }

    public void cancelRequests() {
        ApiClient.cancelByTag(logTag, AppContextHolder.getContext());
    }
}
