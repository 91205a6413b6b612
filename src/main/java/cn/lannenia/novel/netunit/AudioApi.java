/*
 * Sends the audio-book requests: the catalog, chapter play info and book detail go out as GET
 * calls through RequestHelper with string parameters, while a chapter purchase is sent as a JSON
 * POST body. Every method returns at once, sending nothing, when the status callback is null.
 * Otherwise it wraps that callback in a response handler of its own type and names the bean class
 * the reply is parsed into. Only the purchase calls onStart itself before sending.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.reader.SettingsStore;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;
import cn.lannenia.novel.netunit.bean.AudioChapterBean;
import cn.lannenia.novel.netunit.bean.AudioDetailBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有声剧 API
 */

public class AudioApi {

    /**
     * 获取有声书目录
     */
    public static void getAudioCatalog(Context context,
                                       String bookId,
                                       Callbacks.StatusCallback statusCallback) {
        // With no listener there is nowhere to deliver a result, so no request is made.
        if (statusCallback == null) {
            return;
        }
        String url = "https://api.reader.example/reader/api/app/audio/book/catalog";
        Hashtable<String, String> headParams = new Hashtable<>();
        // Hashtable rejects null values, so a null bookId throws NullPointerException here before
        // anything is sent.
        headParams.put("book_id", bookId);
        RequestHelper.requestGet(context, url, headParams, AudioCatalogBean.class, new AudioCatalogCallback(statusCallback), true);
    }

    /**
     * 获取播放地址信息
     */
    public static void getChapterPlayInfo(Context context,
                                          String bookId,
                                          String recId,
                                          String cId,
                                          Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        Hashtable<String, String> params = new Hashtable<>();
        params.put("book_id", bookId);
        params.put("rec_id", recId);
        params.put("chapter_id", cId);
        // The reader's auto-buy setting is sent as text: enabled gives "1" and disabled gives "0".
        // Concatenating with an empty string turns the int into a String.
        params.put("auto_pay", (SettingsStore.getInstance(context).isAutoBuy() ? 1 : 0) + "");
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/audio/chapter/playinfo", params, AudioChapterBean.class, new AudioChapterCallback(callback), true);
    }

    /**
     * 购买有声小说
     */
    public static void buyAudioChapter(Context context,
                                       String bookId,
                                       String chapterId,
                                       String buyOrderType,
                                       Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        // Called before the body is built, so the listener sees the start even if building the
        // JSON fails.
        callback.onStart(null);
        String postJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            // The chapter id travels under the key good_id, not chapter_id as in the play-info
            // request.
            jsonObject.put("good_id", chapterId);
            jsonObject.put("buy_order_type", buyOrderType);
            // If building the JSON throws, postJson keeps its empty-string value and the POST
            // below is still sent.
            postJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/audio/order/buy", null, postJson, false, BaseResult.class, new GenericResultNullOnError(callback));
    }

    /**
     * 获取有声剧详情
     */
    public static void getAudioBookDetail(Context context,
                                          String bookId,
                                          Callbacks.StatusCallback callback) {
        if (callback == null) {
            return;
        }
        Hashtable<String, String> headParams = new Hashtable<>();
        headParams.put("book_id", bookId);
        RequestHelper.requestGet(context, "https://api.reader.example/reader/api/app/audio/book/info", headParams, AudioDetailBean.class, new AudioDetailCallback(callback), true);

    }
}
