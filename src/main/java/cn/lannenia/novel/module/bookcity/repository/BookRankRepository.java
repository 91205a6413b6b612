/*
 * Supplies ranking filters and ranking lists for the book city. The channel options are built
 * locally and returned at once. loadBookRank fetches a ranking from the server, tagged with the
 * inherited logTag, and reportTag uses that tag to cancel requests.
 */
package cn.lannenia.novel.module.bookcity.repository;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.lannenia.novel.base.model.BaseModel;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.bookcity.model.bean.BookRankListBean;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;

import com.lannenia.baselib.util.AppContextHolder;

import java.util.ArrayList;
import java.util.Hashtable;

public class BookRankRepository extends BaseModel {

    /**
     * Returns two fixed channel options, with keys M and W, straight to callback.onSuccess on the
     * calling thread without any request.
     */
    public void loadChannelConditions(Callback callback) {
        ArrayList<SearchCondition> channels = new ArrayList<>();
        SearchCondition bean = new SearchCondition();
        bean.channel_key = "M";
        bean.channel_name = "\u7537\u751f";
        channels.add(bean);
        bean = new SearchCondition();
        bean.channel_key = "W";
        bean.channel_name = "\u5973\u751f";
        channels.add(bean);
        callback.onSuccess(channels);
    }


    /**
     * A null or empty channel, bangType or periodType is sent as an empty string. Network errors
     * reach the caller as onError(null), and a status other than 1000 passes the bean to onError.
     */
    public void loadBookRank(String channel, String bangType, String periodType, long validMills, Callback callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("channel", TextUtils.isEmpty(channel) ? "" : channel);
        params.put("bang_type", TextUtils.isEmpty(bangType) ? "" : bangType);
        params.put("period_type", TextUtils.isEmpty(periodType) ? "" : periodType);
        params.put("valid_mills", validMills + "");
        ApiClient.getWithTag(logTag, AppContextHolder.getContext(), "https://api.reader.example/api/app/book_home/rank",
                params, BookRankListBean.class, new ApiClient.ResponseCallback<BookRankListBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(null);
                    }

                    @Override
                    public void onSuccess(BookRankListBean bean) {
                        if (bean.status == 1000) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onError(bean);
                        }
                    }

                    @Override
                    public void onCache(BookRankListBean bean) {

                    }
                }, true);
    }

    /**
     * Asks ApiClient to cancel requests carrying logTag, which includes the loadBookRank request
     * because it is sent with that tag.
     */
    @Override
    public void reportTag() {
        ApiClient.cancelByTag(logTag, AppContextHolder.getContext());
    }

}
