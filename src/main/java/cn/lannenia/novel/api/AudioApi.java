/*
 * Sends the audiobook requests: catalog, detail, chapter play info, purchase, and the
 * rewarded-video unlock calls. Every method returns at once if callback is null; otherwise it
 * calls onComplete(null) before the request goes out, so callers always get that call first. The
 * GET methods pass query parameters through ApiClient.get, and the POST methods send a JSON string
 * body through ApiClient.request. Every response comes back through the shared Result adapter,
 * which routes the outcome to the caller's Callback.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.netunit.bean.AudioCatalogBean;
import cn.lannenia.novel.netunit.bean.AudioChapterBean;
import cn.lannenia.novel.netunit.bean.AudioDetailBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有声书请求. onComplete在请求发出前回调; 只有status为1000时回调onSuccess, 其它状态把结果交给
 * onError, 网络失败时onError为null
 */
public class AudioApi {

    /**
     * 有声书目录
     */
    public static void getAudioCatalog(Context context, String bookId, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> params = new Hashtable<>();
        // Hashtable rejects null values, so a missing id is sent as an empty string rather than
        // throwing.
        params.put("book_id", bookId == null ? "" : bookId);
        ApiClient.get(context, "https://api.reader.example/reader/api/app/audio/book/catalog", params, AudioCatalogBean.class, new Result<AudioCatalogBean>(callback), true);
    }

    /**
     * 有声书详情
     */
    public static void getAudioDetail(Context context, String bookId, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("book_id", bookId == null ? "" : bookId);
        ApiClient.get(context, "https://api.reader.example/reader/api/app/audio/book/info", params, AudioDetailBean.class, new Result<AudioDetailBean>(callback), true);
    }

    /**
     * 章节播放信息, 开启自动购买时auto_pay为1
     */
    public static void getAudioChapterPlayInfo(Context context, String bookId, String recId, String chapterId, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("book_id", bookId == null ? "" : bookId);
        params.put("rec_id", recId == null ? "" : recId);
        params.put("chapter_id", chapterId == null ? "" : chapterId);
        // The flag is read from ReaderPrefs on every call, so a change to auto-buy applies to the
        // next request; true is sent as "1" and false as "0".
        params.put("auto_pay", (ReaderPrefs.getInstance(context).isAutoBuy() ? 1 : 0) + "");
        ApiClient.get(context, "https://api.reader.example/reader/api/app/audio/chapter/playinfo", params, AudioChapterBean.class, new Result<AudioChapterBean>(callback), true);
    }

    /**
     * 购买有声书或章节, buyOrderType为buy_book或buy_chapter, goodId为对应的书籍或章节id
     */
    public static void buyAudioChapter(Context context, String bookId, String goodId, String buyOrderType, String payType, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        // Starts empty, so if building the JSON throws, the request is still sent with an empty
        // body.
        String body = "";
        try {
            JSONObject json = new JSONObject();
            json.put("book_id", bookId);
            json.put("good_id", goodId);
            json.put("buy_order_type", buyOrderType);
            json.put("pay_type", payType);
            body = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the GETs, this POST passes no query parameters; the server gets everything from
        // the JSON body.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/audio/order/buy", null, body, false, ApiResult.class, new Result<ApiResult>(callback));
    }

    /**
     * 看完激励视频后为当前章节下单
     */
    public static void reportAudioOrder(Context context, String bookId, String chapterId, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        String body = "";
        try {
            JSONObject json = new JSONObject();
            json.put("book_id", bookId);
            json.put("chapter_id", chapterId);
            body = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/audio/order/video_unlock", null, body, false, ApiResult.class, new Result<ApiResult>(callback));
    }

    /**
     * 上报激励视频已看完
     */
    public static void reportVideoUnlock(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        // Posts an empty body; this call sends no book or chapter id.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.reader.example/reader/api/app/audio/video_unlock/report", null, "", false, ApiResult.class, new Result<ApiResult>(callback));
    }

    /**
     * Adapts ApiClient's response callback to Callback. One instance is made per request and holds
     * the caller's callback, which the public methods have already checked is not null.
     */
    private static class Result<T extends ApiResult> extends ApiClient.ResponseCallback<T> {
        private final Callback callback;

        Result(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T result) {
            // Only status 1000 counts as success. A parsed result with any other status, for
            // example 1001, still goes to onError along with the result, so the caller can read
            // its fields.
            if (result.status == 1000) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
        }

        @Override
        public void onError(VolleyError volleyError) {
            // A transport failure has no parsed result, so onError gets null; a caller tells a
            // network error from a server refusal by checking for null.
            callback.onError(null);
        }
    }
}
