/*
 * Requests the free-book recommendation reward with one POST. It takes the application context
 * from AppContextHolder rather than from the caller. The optional channel parameter is included
 * only when fissionId has text.
 */
package cn.lannenia.novel.api;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.ActionBean;

import com.lannenia.baselib.util.AppContextHolder;

import java.util.Hashtable;

/**
 * 推荐相关
 */
public class RecommendApi {
    public static void claimFreeBookRecommend(String fissionId, final Callback callback) {
        if (callback == null)
            return;

        Hashtable<String, String> params = new Hashtable<>();
        // With a null or empty fissionId the channel key is left out entirely, and the POST goes
        // out with an empty parameter table.
        if (!TextUtils.isEmpty(fissionId))
            params.put("channel", TextUtils.isEmpty(fissionId) ? "" : fissionId);

        callback.onComplete(null);
        ApiClient.post(AppContextHolder.getContext(), "https://api.bookapp.example/bookapp/api/app/auth/user/free_book/give/recommend", params,
                ActionBean.class, new ApiClient.ResponseCallback<ActionBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(null);
                    }

                    @Override
                    public void onCache(ActionBean response) {

                    }

                    @Override
                    public void onSuccess(ActionBean bean) {
                        // Success needs both status 1000 and data equal to the string "true". A
                        // status of 1000 with any other data value still goes to onError with the
                        // bean.
                        if (bean.status == 1000 && bean.data.equals("true")) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onError(bean);
                        }
                    }
                }, true);
    }
}
