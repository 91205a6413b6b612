/*
 * Bookstore home requests that report through the newer Callback. Each method returns at once on a
 * null callback and calls onComplete(null) before sending a GET through ApiClient. An inline
 * response callback then passes the bean to onSuccess only when status is 1000. Any other status
 * sends the bean to onError, and a network failure sends null to onError.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.BooksBean;
import cn.lannenia.novel.netunit.bean.HomeRedPointBean;
import cn.lannenia.novel.netunit.bean.PopupBeans;

import java.util.Hashtable;

/**
 * 书城首页相关请求. onComplete在请求发出前回调; 只有status为1000时回调onSuccess, 其它状态把结果交给
 * onError, 网络失败时onError为null
 */
public class HomeApi {

    /**
     * 书单中的书籍
     */
    public static void getBookSheetBooks(Context context, String sheetId, int page, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> params = new Hashtable<>();
        // Hashtable refuses null values, so a null sheetId becomes an empty string.
        params.put("sheet_id", sheetId == null ? "" : sheetId);
        // page is sent as its decimal string, for example page 3 becomes "3"; no range check is
        // made.
        params.put("page", page + "");
        ApiClient.get(context, "https://api.bookservice.example/reader/api/app/book/sheet/book_list", params, BooksBean.class, new ApiClient.ResponseCallback<BooksBean>() {
            @Override
            public void onSuccess(BooksBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                callback.onError(null);
            }
        }, true);
    }

    /**
     * 某位置的弹窗
     */
    public static void getPopupList(Context context, String location, final Callback<PopupBeans> callback) {
        // Typed as Callback<PopupBeans>, unlike getBookSheetBooks, whose raw Callback receives
        // BooksBean results.
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> params = new Hashtable<>();
        // The location key is always present, and is empty when location is null.
        params.put("location", location == null ? "" : location);
        ApiClient.get(context, "https://api.bookservice.example/reader/api/app/popup/list", params, PopupBeans.class, new ApiClient.ResponseCallback<PopupBeans>() {
            @Override
            public void onSuccess(PopupBeans result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    // A non-1000 status still delivers the parsed PopupBeans, so onError can read
                    // its status field; only network failures pass null.
                    callback.onError(result);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                callback.onError(null);
            }
        }, true);
    }

    /**
     * 首页红点
     */
    public static void getHomeRedPoint(Context context, final Callback<HomeRedPointBean> callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        // Passes null params, since this request takes no arguments.
        ApiClient.get(context, "https://api.bookservice.example/reader/api/app/auth/red_point", null, HomeRedPointBean.class, new ApiClient.ResponseCallback<HomeRedPointBean>() {
            @Override
            public void onSuccess(HomeRedPointBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // volleyError is dropped; callers learn only that no result was parsed.
                callback.onError(null);
            }
        }, true);
    }
}
