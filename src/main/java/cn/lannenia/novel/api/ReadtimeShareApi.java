/*
 * Requests the current user's reading-time share data with one GET and relays the outcome to the
 * callback. onComplete fires first, before the request is sent. onSuccess then gets the bean only
 * when its status is 1000, onError gets the bean for any other status, and onError gets null on a
 * network failure.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.ReadtimeShareBean;

public class ReadtimeShareApi {

    public static void fetchReadtimeShare(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);

        ApiClient.get(context, "https://api.reader.example/bookapi/api/app/auth/read_time/share", null, ReadtimeShareBean.class, new ApiClient.ResponseCallback<ReadtimeShareBean>() {
            @Override public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override public void onSuccess(ReadtimeShareBean data) {
                if (data.status == 1000) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(data);
                }
            }

            @Override public void onCache(ReadtimeShareBean data) {
            }
        }, true);
    }

}
