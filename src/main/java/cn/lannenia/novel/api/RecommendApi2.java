/*
 * Two calls to the recommendation service: fetchPersonalRecommend GETs recommendations for a
 * location, book and item kind, and reportEvent POSTs an event string without telling the caller
 * how it went.
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.Hashtable;

public class RecommendApi2 {

    public static void fetchPersonalRecommend(Context context, String locate, String book_id, String item_kind, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        // locate is not defaulted, so it must be non-null: Hashtable.put throws
        // NullPointerException on a null value.
        map.put("locate", locate);
        // book_id gets the same null-to-empty treatment as item_kind, written out as an if; an
        // empty book_id is sent as is.
        if (book_id != null) {//书籍ID
            map.put("book_id", book_id);
        } else {
            map.put("book_id", "");
        }
        item_kind = TextUtils.isEmpty(item_kind) ? "" : item_kind;
        map.put("item_kind", item_kind);

        // The response is parsed into ShelfRecommentBean; status 1000 goes to onSuccess and any
        // other status to onError with the bean.
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/recommend/personal", map, ShelfRecommentBean.class, new ApiClient.ResponseCallback<ShelfRecommentBean>() {
            @Override
            public void onSuccess(ShelfRecommentBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(ShelfRecommentBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }


    /**
     * Fire-and-forget: event is sent verbatim as the request body, so the caller must pass it
     * already serialized; every handler is empty, so success and failure are both silent and no
     * callback is taken.
     */
    public static void reportEvent(Context context, String event) {
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookreader.example/service/api/app/recommend/event", null, event, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult result) {

            }

            @Override
            public void onCache(ApiResult result) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }
}
