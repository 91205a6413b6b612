/*
 * Search calls plus a book-request form: submitBookRequest POSTs a title and author as JSON,
 * searchV2 and searchAuthor GET paged results for a payload, and suggest GETs suggestions for a
 * payload. Each calls onComplete(null) before sending, maps status 1000 to onSuccess, any other
 * status to onError with the parsed bean, and a Volley failure to onError(null).
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;
import cn.lannenia.novel.netunit.bean.SearchSuggestBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchApi {

    /**
     * callback must not be null: it is used on the first line, with no early return as in the
     * other methods.
     */
    public static void submitBookRequest(Context context, String book_name, String author, final Callback callback) {
        callback.onComplete(null);
        // JSONObject.put removes the key when the value is null, so a null author gives a body
        // with only book_name; on JSONException the stack trace is printed and whatever was built
        // so far is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("book_name",book_name);
            object.put("author",author);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookreader.example/service/api/app/book/user_submit"
                , null, object.toString(), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(ApiResult result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        });
    }

    /**
     * page is an int turned into its decimal string, e.g. 3 becomes "3"; payload is not defaulted
     * and must be non-null, since Hashtable rejects null values.
     */
    public static void searchV2(Context context, String payload, int page, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        map.put("payload", payload);
        map.put("page", page + "");
        // The response is parsed into SearchResultV2Bean, the same type searchAuthor uses.
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/search/v2", map, SearchResultV2Bean.class, new ApiClient.ResponseCallback<SearchResultV2Bean>() {
            @Override
            public void onSuccess(SearchResultV2Bean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(SearchResultV2Bean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }

    /**
     * Unpaged: only the payload is sent, and it must be non-null for the same Hashtable reason as
     * in searchV2.
     */
    public static void suggest(Context context, String payload, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        map.put("payload", payload);
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/search/suggest", map, SearchSuggestBean.class, new ApiClient.ResponseCallback<SearchSuggestBean>() {
            @Override
            public void onSuccess(SearchSuggestBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(SearchSuggestBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }
    /**
     * Same request shape and result type as searchV2, sent to the author endpoint, so one bean
     * class parses both kinds of search.
     */
    public static void searchAuthor(Context context, String payload, int page, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        map.put("payload", payload);
        map.put("page", page + "");
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/search/author", map, SearchResultV2Bean.class, new ApiClient.ResponseCallback<SearchResultV2Bean>() {
            @Override
            public void onSuccess(SearchResultV2Bean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(SearchResultV2Bean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }
}
