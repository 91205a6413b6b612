/*
 * Wraps three shelf requests: a paged shelf list and an activity list for a location are fetched
 * with GET, and removing a book posts form parameters to a URL that carries the book id. Each
 * method drops the request when the callback is null. Otherwise it calls onStart and hands the
 * callback to a response handler that reports status 1000 as success.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.BookShelfBean;
import cn.lannenia.novel.netunit.bean.OperateBean;

import java.util.HashMap;
import java.util.Hashtable;

public class BookShelfApi {

    /**
     * 获取书架书籍
     */
    public static void getBookShelf(Context context,
                                    Integer pageIndex,
                                    Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        Hashtable<String, String> params = new Hashtable<>();
        // String.valueOf turns a null pageIndex into the text "null" rather than throwing; page 2
        // is sent as "2".
        params.put("page", String.valueOf(pageIndex));
        callback.onStart(null);
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/auth/v2/shelf/list", params, BookShelfBean.class, new BookShelfCallback(callback), true);
    }

    /**
     * 将某一本小说从书架内移除
     *
     * @param itemKind 类型
     */
    public static void removeFromShelf(Context context,
                                       String bookId,
                                       String itemKind,
                                       Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        // The %1s conversion puts bookId into the path, so "42" gives .../auth/shelf/42/remove.
        String url = String.format("https://api.reader.example/reader/api/app/auth/shelf/%1s/remove", bookId);
        HashMap<String, String> param = new HashMap<>();
        param.put("item_kind", itemKind);
        // item_kind goes as a form parameter map and the JSON body argument is null, the reverse
        // of the JSON-body POSTs elsewhere.
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url, param, null, false, BaseResult.class, new RemoveShelfCallback(callback));
    }

    /**
     * 获取活动列表
     *
     * @param location 位置
     */
    public static void getOperateList(Context context, String packageName, String location, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("location", location);
        callback.onStart(null);
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/operate/list", params, OperateBean.class, new OperateCallback(callback), true);
    }

}
