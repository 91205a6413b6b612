/*
 * Sends search-related requests: a JSON POST that submits a user's book request, and GETs for
 * query suggestions, author search and general search. Each method calls onStart(null), then
 * passes the URL, parameters, expected bean class and a callback adapter to RequestHelper. The
 * author and general searches share the result bean SearchResultV2Bean and the same payload and
 * page parameters.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;
import cn.lannenia.novel.netunit.bean.SearchSuggestBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchApi {

    public static void submitBookRequest(Context context, String bookTitle, String author, final Callbacks.StatusCallback callback) {
        // callback must be non-null, since unlike the other methods it is used without a check.
        callback.onStart(null);
        JSONObject object = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null title or
            // author is simply absent from the body.
            object.put("book_name", bookTitle);
            object.put("author", author);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.books.example/reader/api/app/book/user_submit", null, object != null ? object.toString() : "", false, BaseResult.class, new GenericResultCallback(callback));
    }

    public static void searchSuggest(Context context, String key, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        Hashtable<String, String> params = new Hashtable<>();
        // The typed text goes in payload, the same key the two search requests use.
        params.put("payload", key);
        RequestHelper.requestGet(context, "https://api.books.example/reader/api/app/search/suggest", params, SearchSuggestBean.class, new SearchSuggestCallback(callback), true);
    }

    public static void searchByAuthor(Context context, String name, int offset, final Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("payload", name);
        // The offset is passed unchanged as page, e.g. offset 2 gives page=2.
        params.put("page", offset + "");
        RequestHelper.requestGet(context, "https://api.books.example/reader/api/app/search/author", params, SearchResultV2Bean.class, new SearchResultV2Callback(callback), true);
    }

    /**
     * 远程搜索
     */
    public static void searchV2(Context mContext, String query, int offset, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("payload", query);
        params.put("page", offset + "");
        RequestHelper.requestGet(mContext, "https://api.books.example/reader/api/app/search/v2", params, SearchResultV2Bean.class, new SearchResultV2ListenerCallback(callback), true);
    }
}
