/*
 * Issues recommendation requests: two GETs that load a channel's recommended books and
 * personalised shelf suggestions, and a JSON POST that records a recommendation event. The event
 * can be sent either with a StatusCallback or with its result ignored. Methods that take a
 * callback return immediately when it is null and notify the caller before the request starts.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.BaseBookBean;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import java.util.Hashtable;

public class RecommendApi {

    public static void fetchRecommendBooks(Context context, String mChannelId, String dragMode, int offset, final Callbacks.ProgressCallback callback) {
        if (callback == null) {
            return;
        }
        // Signals onProgress(null) rather than onStart because it takes a ProgressCallback. The
        // offset is sent as start, e.g. offset 20 gives start=20, and the channel id also goes to
        // RecommendBookCallback for caching.
        callback.onProgress(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("channel_id", mChannelId);
        params.put("drag_mode", dragMode);
        params.put("start", offset + "");
        RequestHelper.requestGet(context, "https://api.books.example/reader/api/app/recommend", params, BaseBookBean.class, new RecommendBookCallback(mChannelId, context, callback), true);
    }

    public static void fetchPersonalRecommend(Context mContext, String locate, String book_Id, String itemKind, Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("locate", locate);
        // Hashtable rejects null values, so a missing book id is sent as an empty string; locate
        // and itemKind get no such guard.
        if (book_Id != null) {
            params.put("book_id", book_Id);
        } else {
            params.put("book_id", "");
        }
        params.put("item_kind", itemKind);
        RequestHelper.requestGet(mContext, "https://api.books.example/reader/api/app/recommend/personal", params, ShelfRecommentBean.class, new ShelfRecommendCallback(callback), true);
    }

    public static void reportRecommendEvent(Context context, String jsonValue, final Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.books.example/reader/api/app/recommend/event", null, jsonValue, false, BaseResult.class, new RecommendEventCallback(callback));
    }

    public static void reportRecommendEventSilently(Context context, String jsonValue) {
        // Sends the same event with no callback check and no notification, through NoOpCallback.
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.books.example/reader/api/app/recommend/event", null, jsonValue, false, BaseResult.class, new NoOpCallback());
    }

}
