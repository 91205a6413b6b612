/*
 * Two older-style methods forward to the netunit class of the same name with the caller's
 * StatusCallback. getBookDetailV2 instead sends its own GET through ApiClient and reports through
 * the newer Callback.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.BookDetailV2Bean;

import java.util.Hashtable;

/**
 * 书籍详情请求, 旧版回调的由netunit.BookDetailApi发送
 */
public class BookDetailApi {

    /**
     * 书籍详情(旧版)
     */
    public static void getBookDetail(Context context, String bookId, String recId, String scene, Callbacks.StatusCallback callback) {
        // Fully qualified because this class shares its simple name with the one it forwards to.
        cn.lannenia.novel.netunit.BookDetailApi.fetchBookDetail(context, bookId, recId, scene, callback);
    }

    /**
     * 是否可购买
     */
    public static void checkCanBuy(Context context, String bookId, Callbacks.StatusCallback callback) {
        cn.lannenia.novel.netunit.BookDetailApi.checkCanBuy(context, bookId, callback);
    }

    /**
     * 书籍详情. onComplete在请求发出前回调; 只有status为1000时回调onSuccess, 其它状态把结果交给
     * onError, 网络失败时onError为null
     */
    public static void getBookDetailV2(Context context, String bookId, final Callback callback) {
        // With no callback there is nobody to report to, so the request is skipped entirely.
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> params = new Hashtable<>();
        // Hashtable throws on null values, hence the empty-string fallback for bookId.
        params.put("book_id", bookId == null ? "" : bookId);
        ApiClient.get(context, "https://api.reader.example/bookapi/api/app/book/detail_v2", params, BookDetailV2Bean.class, new ApiClient.ResponseCallback<BookDetailV2Bean>() {
            @Override
            public void onSuccess(BookDetailV2Bean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network failure gives onError a null result, unlike a non-1000 status, which
                // passes the parsed bean.
                callback.onError(null);
            }
        }, true);
    }
}
