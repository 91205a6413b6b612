/*
 * Shelf actions: adding to the shelf forwards to BookApi, while toggling a favorite builds its own
 * POST to the favorite endpoint and reports through CommonResultCallback.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;

import java.util.HashMap;

public class ShelfApi {

    /**
     * 加入书架
     */
    public static void addToShelf(Context context, String bookId, String recId, String itemKind, Callbacks.StatusCallback callback) {
        BookApi.addToShelf(context, bookId, recId, itemKind, callback);
    }

    /**
     * 收藏或取消收藏
     */
    public static void toggleFavorite(Context context, String bookId, String itemKind, Callbacks.StatusCallback callback) {
        // With no callback, nothing is sent at all; otherwise onStart runs before the request is
        // handed to RequestHelper.
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        String url = String.format("https://api.reader.example/reader/api/app/auth/shelf/%1s/favorite", bookId);
        HashMap<String, String> params = new HashMap<>();
        // A null item kind is sent as an empty value rather than left out.
        params.put("item_kind", itemKind == null ? "" : itemKind);
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url, params, null, false, BaseResult.class, new CommonResultCallback(callback));
    }
}
