/*
 * Sends shelf requests to the reader API and turns each response into a single Callback outcome. A
 * response whose status is 1000 goes to onSuccess with the parsed bean, and any other status goes
 * to onError with that bean. A transport failure goes to onError with null, so callers can tell
 * the two kinds of failure apart by whether the argument is null. Cached responses delivered
 * through onCache are not forwarded.
 */
package cn.lannenia.novel.book.read.model;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.BookShelfBean;

import com.lannenia.baselib.util.AppContextHolder;

import java.util.Hashtable;

/**
 * @desc 书籍的删除
 */

public class BookDeleteModel {

    /**
     * 移除指定书籍
     *
     * @param bookIds  书籍id
     * @param callback 回调
     */
    public void removeBooks(String bookIds, final Callback callback) {

        String reqUrl = "https://api.reader.example/reader/api/app/auth/shelf/batch_remove";

        // bookIds is passed to the request unchanged; BookShelfPresenter supplies a JSON string
        // such as {"books":[{"item_id":"42","item_type":"1"}]}.
        ApiClient.request(AppContextHolder.getContext(), ApiClient.TYPE_POST, reqUrl, null, bookIds, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);

            }

            @Override
            public void onSuccess(ApiResult resultBean) {
                if (resultBean.status == 1000) {
                    callback.onSuccess(resultBean);
                } else {
                    callback.onError(resultBean);
                }


            }

            @Override
            public void onCache(ApiResult object) {

            }
        });
    }


    public void fetchBookShelf(int requestPage, final Callback callback) {
        String url = "https://api.reader.example/reader/api/app/auth/v2/shelf/list";
        Hashtable<String, String> params = new Hashtable<>();
        params.put("page", String.valueOf(requestPage));
        // onComplete fires before the request is queued, so callers see it ahead of onSuccess or
        // onError, not after them.
        callback.onComplete(null);
        ApiClient.get(AppContextHolder.getContext(), url, params, BookShelfBean.class, new ApiClient.ResponseCallback<BookShelfBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(BookShelfBean bookShelfBeanNet) {

                if (bookShelfBeanNet.status == 1000) {
                    callback.onSuccess(bookShelfBeanNet);
                } else {
                    callback.onError(bookShelfBeanNet);
                }

            }

            @Override
            public void onCache(BookShelfBean object) {

            }
        }, true);
    }

}
