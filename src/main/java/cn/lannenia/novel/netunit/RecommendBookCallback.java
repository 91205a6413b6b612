/*
 * Completes a recommended-books request for a ProgressCallback. Status 1000 calls onComplete, any
 * other status calls onError with the bean, and a request error calls onError(null).
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.BookCityPreferences;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.netunit.bean.BaseBookBean;

import com.google.gson.Gson;

final class RecommendBookCallback extends RequestHelper.ResponseCallback<BaseBookBean> {

    final String channelId;
    final Context context;
    final Callbacks.ProgressCallback callback;

    RecommendBookCallback(String channelId, Context context, Callbacks.ProgressCallback callback) {
        this.channelId = channelId;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBookBean baseBookBean) {

    }

    @Override
    public void onResponse(BaseBookBean response) {
        if (response.status == 1000) {
            String mBookArray = new Gson().toJson(response);
            // The response is always serialised with Gson, but it is stored in BookCityPreferences
            // only for channel "1". Each successful load of that channel overwrites the stored
            // copy, and the null-safe comparison means a null channel id is never cached.
            if (channelId != null && channelId.equals("1")) {
                BookCityPreferences.getInstance(context).setBaseBookBean(mBookArray);
            }
            callback.onComplete(response);
        } else {
            callback.onError(response);
        }
    }

    @Override
    public void onError(RequestError error) {
        callback.onError(null);
    }

}
