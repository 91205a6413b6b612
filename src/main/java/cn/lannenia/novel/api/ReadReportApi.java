/*
 * Tells the backend which chapter of which book is being read, by GET with book_id and chapter_id
 * as query values; status 1000 goes to onSuccess, other statuses pass the bean to onError, and a
 * Volley failure calls onError(null).
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.ReadReportBean;

import java.util.Hashtable;

public class ReadReportApi {
    public static void reportReading(Context context, String book_id, String chapter_id, final Callback callback) {
        if (callback == null) {
            return;
        }
        // Arguments are not defaulted here: Hashtable rejects null values, so a null book_id or
        // chapter_id throws NullPointerException on these puts, before onComplete is called.
        Hashtable<String, String> map = new Hashtable<>();
        map.put("book_id", book_id);
        map.put("chapter_id", chapter_id);
        callback.onComplete(null);
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/reader/reading_report", map, ReadReportBean.class, new ApiClient.ResponseCallback<ReadReportBean>() {
            @Override
            public void onSuccess(ReadReportBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(ReadReportBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }
}
