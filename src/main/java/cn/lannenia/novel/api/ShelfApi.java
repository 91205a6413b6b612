/*
 * Fetches one page of the user's bookshelf and forwards the parsed BookShelfBean to a Callback.
 * Status 1000 goes to onSuccess, any other status to onError with the response, and a network
 * failure to onError(null). onComplete(null) is sent before the request is issued.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.BookShelfBean;

import java.util.Hashtable;

public class ShelfApi {
    /*加载书架*/
    public static void loadBookShelf(Context pContext, Integer pageNum, final Callback callback) {
        if (callback == null) return;
        Hashtable<String, String> paras = new Hashtable<>();
        // String.valueOf turns page 2 into "2". A null pageNum becomes the text "null" instead of
        // throwing.
        paras.put("page", String.valueOf(pageNum));
        callback.onComplete(null);

        ApiClient.get(pContext, "https://api.weilinovel.net/wlnovel/api/app/auth/v2/shelf/list", paras, BookShelfBean.class, new ApiClient.ResponseCallback<BookShelfBean>() {

            @Override
            public void onCache(BookShelfBean response) {

            }

            @Override
            public void onSuccess(BookShelfBean response) {
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

        }, true);
    }
}
