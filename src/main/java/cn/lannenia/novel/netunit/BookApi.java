/*
 * Builds and sends the book-related HTTP requests: chapter lists and locks, chapter content, batch
 * and single purchases, the shelf, sharing, feedback, group and urge-update calls. Each static
 * method assembles a URL, query parameters, headers or a JSON body. It hands them to
 * RequestHelper.requestGet or sendPostRequest together with a response wrapper that reports back
 * to the caller's StatusCallback. Most methods send nothing when that callback is null, and
 * several call onStart(null) before the request goes out. The class has no fields, so calls share
 * no state and may come in any order.
 */
package cn.lannenia.novel.netunit;

import android.content.Context;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.reader.SettingsStore;
import cn.lannenia.novel.netunit.bean.BatchGoodsBean;
import cn.lannenia.novel.netunit.bean.BookTeamBean;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.ChaptersLockBean;
import cn.lannenia.novel.netunit.bean.ClientControlBean;
import cn.lannenia.novel.netunit.bean.GroupMembersBean;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;
import cn.lannenia.novel.netunit.bean.ShareRedpacketBean;
import cn.lannenia.novel.netunit.bean.UrgeBookBean;

import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍相关接口
 */

public class BookApi {

    /**
     * 获取全部章节信息
     *
     * @param mContext          上下文
     * @param book_id           书籍id
     * @param statusCallback    回调
     */
    public static void getChaptersV2(Context mContext, String book_id, final Callbacks.StatusCallback statusCallback){
        // With a null callback no request is made at all. onStart(null) runs before the path is
        // built, so it has already fired if a later step throws.
        if (statusCallback != null) {
            statusCallback.onStart(null);
            // %1s is a width-one field: a non-empty id is inserted unchanged, an empty id becomes
            // a single space and a null id the text null. For example, id 123 gives the segment
            // /book/123/chapters_v2.
            String path = String.format("https://api.novel.example/wlnovel/api/app/book/%1s/chapters_v2", book_id);
            // ChapterListCallback turns status 1000 into onSuccess and any other status into
            // onFail with the bean. A failed request becomes onFail(null).
            RequestHelper.requestGet(mContext, path, null, ChapterListBean.class,
                    new ChapterListCallback(statusCallback), true);
        }
    }

    /**
     * 获取章节锁信息
     *
     * @param bookId         book id
     * @param statusCallback 回调
     */
    public static void getChaptersLock(Context context, String bookId, final Callbacks.StatusCallback statusCallback) {
        if (statusCallback != null) {
            statusCallback.onStart(null);
            // The same width-one format as the chapter list; the book id is the only variable part
            // of the lock URL.
            String url = String.format("https://api.novel.example/wlnovel/api/app/book/%1s/chapters_lock", bookId);
            RequestHelper.requestGet(context, url, null, ChaptersLockBean.class,
                    new ChaptersLockCallback(statusCallback), true);
        }
    }

    //批量购买接口
    public static void buyBatchChapters(Context context, String bookId, int chapterNum, int chapterOrder, String startChapterid, String recId, final Callbacks.StatusCallback statusCallback) {
        if (statusCallback != null) {
            statusCallback.onStart(null);
            String url = "https://api.novel.example/wlnovel/api/app/auth/order/batch/buy";
            String bodyStr = "";
            try {
                // org.json drops a key whose value is null, so a null bookId or startChapterid
                // leaves that field out of the body. The two int fields are always present.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("book_id", bookId);
                jsonObject.put("chapter_num", chapterNum);
                jsonObject.put("chapter_order", chapterOrder);
                jsonObject.put("start_chapter_id", startChapterid);
                bodyStr = jsonObject.toString();
            } catch (JSONException e) {
                // If building the JSON throws, bodyStr stays empty and the purchase request is
                // still sent with an empty body.
                e.printStackTrace();
            }
            HashMap<String, String> headers = new HashMap<>();
            // recId travels as a request header, not in the JSON body. A null recId becomes an
            // empty string, so the header is always set.
            headers.put("rec_id", recId == null ? "" : recId);
            RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url, headers, bodyStr, false, BaseResult.class, new CommonResultCallbackThree(statusCallback));
        }
    }

    //批量购买信息接口
    public static void calculateBatchPrice(Context mContext, String bookId, int chapterOrder, String startChapterId, String order_type, final Callbacks.StatusCallback statusCallback) {
        if (statusCallback != null) {
            statusCallback.onStart(null);
            String url = "https://api.novel.example/wlnovel/api/app/auth/order/batch/caculate";
            String bodyStr = "";
            try {
                // This body has the same shape as the batch purchase, without chapter_num.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("book_id", bookId);
                jsonObject.put("chapter_order", chapterOrder);
                jsonObject.put("start_chapter_id", startChapterId);
                bodyStr = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Unlike the purchase calls, no header map is passed here, and the reply is parsed as
            // BatchGoodsBean rather than BaseResult.
            RequestHelper.sendPostRequest(mContext, ApiClient.TYPE_POST, url,
                    null, bodyStr, false, BatchGoodsBean.class, new BatchGoodsCallback(statusCallback));
        }
    }

    /**
     * 购买订单
     *
     * @param mContext
     */
    public static void buyOrder(Context mContext, String orderType, String goodsId, String bookId, String recId, final Callbacks.StatusCallback statusCallback) {
        if (statusCallback != null) {
            statusCallback.onStart(null);
            String url = "https://api.novel.example/wlnovel/api/app/auth/order/buy";
            String bodyStr = "";
            try {
                // The three string fields are not defaulted, so any null among them is omitted
                // from the JSON. recId, by contrast, is normalised for the header.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("buy_order_type", orderType);
                jsonObject.put("goods_id", goodsId);
                jsonObject.put("book_id", bookId);
                bodyStr = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("rec_id", recId == null ? "" : recId);
            RequestHelper.sendPostRequest(mContext, ApiClient.TYPE_POST, url,
                    headers, bodyStr, false, BaseResult.class, new CommonResultCallbackTwo(statusCallback));

        }
    }

    /**
     * 获取客户端控制信息
     * @param mContext          上下文
     * @param bookId
     * @param statusCallback    回调
     */
    public static void getClientControl(Context mContext, String bookId, final Callbacks.StatusCallback statusCallback) {
        if (null != statusCallback) {
            // Hashtable rejects null values, so a null bookId throws NullPointerException on the
            // next line, before onStart is reached.
            Hashtable<String, String> params = new Hashtable<>();
            params.put("book_id", bookId);
            statusCallback.onStart(null);
            RequestHelper.requestGet(mContext, "https://api.novel.example/wlnovel/api/app/popup/client_control", params, ClientControlBean.class,
                    new ClientControlCallback(statusCallback), true);
        }
    }

    /**
     * 清除阅读时间记录
     * @param mContext          上下文
     */
    public static void clearReadTime(Context mContext) {
        // Sent without any guard and with a null body. No caller callback is involved, so the
        // caller learns nothing of the outcome.
        String url = "https://api.novel.example/wlnovel/api/app/auth/read_time/clear";
        RequestHelper.sendPostRequest(mContext, ApiClient.TYPE_POST, url,
                null, null, false, BaseResult.class, new NoOpResultCallback());
    }
    /**
     * 获取章节内容
     *
     * @param mContext
     * @param bookId
     * @param chapterId
     * @param outEnter
     * @param fromLocation
     * @param recId
     * @param vip
     * @param inShelf
     */
    public static void getChapterInfoV3(final Context mContext, String bookId, String chapterId, int outEnter, final String fromLocation, String recId, int inShelf, int vip, final Callbacks.StatusCallback statusCallback) {
        // Both a callback and a chapter id are required; if either is null nothing happens. Unlike
        // most methods here, onStart is never called.
        if (null != statusCallback && null != chapterId) {
            // This format uses plain %s, so ids go in unpadded; a null bookId becomes the text
            // null in the path.
            String path = String.format("https://api.novel.example/wlnovel/api/app/book/%s/chapterV3/%s", bookId, chapterId);
            // Every value is turned into a string, and null strings are replaced by empty ones,
            // because Hashtable would throw on a null value.
            Hashtable<String, String> params = new Hashtable<String, String>();
            // auto_pay is read from the stored reader setting at call time: 1 when auto-buy is on,
            // 0 otherwise.
            params.put("auto_pay", (SettingsStore.getInstance(mContext).isAutoBuy() ? 1 : 0) + "");//是否自动购买
            params.put("out_enter", outEnter + "");
            params.put("from_loaction", fromLocation == null ? "" : fromLocation);
            params.put("rec_id", recId == null ? "" : recId);
            // The ints are appended to an empty string, so vip 1 and inShelf 0 are sent as the
            // strings 1 and 0.
            params.put("vip", vip + "");
            params.put("in_shelf", inShelf + "");//是否在书架
            RequestHelper.requestGet(mContext, path, params, ChapterInfoV3Bean.class, new ChapterInfoV3Callback(statusCallback), true);
        }
    }

    /**
     * 获取书籍分享的渠道及配置信息
     *
     * @param mContext          上下文
     * @param book_id           书籍id
     * @param statusCallback    回调
     */
    public static void getShareInfo(Context mContext, String book_id, String itemKind, final Callbacks.StatusCallback statusCallback){
        if (null!=statusCallback){
            statusCallback.onStart(null);
            // Both book_id and itemKind must be non-null, because Hashtable throws on null. Here
            // that throw comes after onStart has already fired.
            Hashtable<String,String> params = new Hashtable<>();
            params.put("book_id", book_id);
            params.put("item_kind", itemKind);
            RequestHelper.requestGet(mContext, "https://api.novel.example/wlnovel/api/app/book/share_info", params, ShareInfoBean.class,
                    new ShareInfoCallback(statusCallback), true);
        }
    }

    /**
     * 提交对书籍、章节的反馈
     *
     * @param mContext          上下文
     * @param book_id           书籍id
     * @param chapterId         章节id
     * @param reasonType        类型
     * @param itemKind          入口
     * @param statusCallback    回调
     */
    public static void submitFeedback(Context mContext, String book_id, String chapterId, int reasonType, String itemKind, final Callbacks.StatusCallback statusCallback){
        if (null != statusCallback) {
            statusCallback.onStart(null);
            String url = "https://api.novel.example/wlnovel/api/app/feedback";
            String bodyStr = "";
            try {
                JSONObject jsonObject = new JSONObject();
                // Both ids go under mask_ keys and default to empty strings, so both keys always
                // appear. A null itemKind is simply dropped from the JSON.
                jsonObject.put("mask_book_id", null == book_id ? "" : book_id);
                jsonObject.put("mask_chapter_id", null == chapterId ? "" : chapterId);
                jsonObject.put("reason_type", reasonType);
                jsonObject.put("item_kind", itemKind);
                bodyStr = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // ResultCallback reports status 1000 as onSuccess and any other status as onFail with
            // the result. A failed request becomes onFail(null).
            RequestHelper.sendPostRequest(mContext, ApiClient.TYPE_POST, url,
                    null, bodyStr, false, BaseResult.class, new ResultCallback(statusCallback));
        }
    }

    /**
     * 上报章节广告信息
     * @param mContext
     * @param book_id
     * @param chapter_id
     * @param ad_location
     */
    public static void reportChapterAd(Context mContext, String book_id, String chapter_id, String ad_location){

        // Runs unconditionally and gives the caller no result, since ReportCallback acts on
        // neither success nor failure.
        String url = "https://api.novel.example/wlnovel/api/app/book/chapter_ad/report";
        String bodyStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", null == book_id?"":book_id);
            jsonObject.put("chapter_id", null == chapter_id?"":chapter_id);
            // ad_location is not defaulted: a null value omits the key, while the two ids are
            // always present.
            jsonObject.put("ad_location", ad_location);
            bodyStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.sendPostRequest(mContext, ApiClient.TYPE_POST, url,
                null, bodyStr, false, BaseResult.class, new ReportCallback());
    }

    /**
     * 获取书籍的群信息
     *
     * @param mContext          上下文
     * @param item_id           item_id
     * @param statusCallback    回调
     */
    public static void isGroupMember(Context mContext, String item_id, final Callbacks.StatusCallback statusCallback){
        if (null != statusCallback) {
            // item_type is fixed to book. A null item_id throws from Hashtable, and no onStart is
            // sent before this request.
            Hashtable<String, String> params = new Hashtable<>();
            params.put("item_type", "book");
            params.put("item_id", item_id);
            RequestHelper.requestGet(mContext, "https://api.novel.example/wlnovel/api/app/im/group/is_member", params,
                    GroupMembersBean.class, new GroupMembersCallback(statusCallback), true);
        }
    }

    public static void addToShelf(Context mContext, String book_id, String rec_id, String itemKind, final Callbacks.StatusCallback statusCallback){
        if (null != statusCallback) {
            statusCallback.onStart(null);
            // Same %1s padding as the other book paths. The body is null and both values travel as URL
            // parameters.
            String path = String.format("https://api.novel.example/wlnovel/api/app/auth/shelf/%1s/add", book_id);
            // rec_id and item_kind go into the header map, each null mapped to an empty string.
            // The wrapper also receives the context.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("rec_id", rec_id == null ? "" : rec_id);
            headers.put("item_kind", itemKind == null ? "" : itemKind);
            RequestHelper.sendPostRequest(mContext, ApiClient.TYPE_POST, path,
                    headers, null, false, BaseResult.class, new SaveFlagResultCallback(mContext, statusCallback));
        }
    }

    public static void shareRedPacket(Context context, String mode, String item_id, final Callbacks.StatusCallback callback) {
        // Sent even when callback is null; the callback is only passed on to the response wrapper.
        String url = "https://api.novel.example/wlnovel/api/app/reader/red_packet/share";
        String bodyStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", mode == null ? "" : mode);
            // item_id is posted under the team_id key; it and mode default to empty strings, so
            // both keys are always present.
            jsonObject.put("team_id", item_id == null ? "" : item_id);
            bodyStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url,
                null, bodyStr, false, ShareRedpacketBean.class, new ShareRedpacketCallback(callback));
    }

    public static void getBookTeamAvailable(Context context, String item_id, final Callbacks.StatusCallback callback){
        if (null != callback) {
            // item_type is fixed to book, and no onStart precedes the request. A null item_id
            // makes Hashtable throw.
            Hashtable<String, String> params = new Hashtable<>();
            params.put("item_type", "book");
            params.put("item_id", item_id);
            RequestHelper.requestGet(context, "https://api.novel.example/wlnovel/api/app/im/group/item/available",
                    params, BookTeamBean.class, new BookTeamCallback(callback), true);
        }
    }

    public static void getUrgeBookInfo(Context context, String book_id, final Callbacks.StatusCallback callback){
        if (null != callback) {
            // The book id is sent as book_id here, alongside the fixed item_type. A null value
            // throws from Hashtable, and no onStart is sent.
            Hashtable<String, String> params = new Hashtable<>();
            params.put("item_type", "book");
            params.put("book_id", book_id);
            RequestHelper.requestGet(context, "https://api.novel.example/wlnovel/api/app/book/urge/book_info",
                    params, UrgeBookBean.class, new UrgeBookCallback(callback), true);
        }
    }

    public static void urgeUpdate(Context context, String book_id, String book_type, final Callbacks.StatusCallback callback){
        // Like shareRedPacket, this posts without checking the callback. Both fields default to
        // empty strings, so the body always carries two keys.
        String url = "https://api.novel.example/wlnovel/api/app/book/urge_update";
        String bodyStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", book_id == null ? "" : book_id);
            jsonObject.put("book_type", book_type == null ? "" : book_type);
            bodyStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.sendPostRequest(context, ApiClient.TYPE_POST, url,
                null, bodyStr, false, BaseResult.class, new CommonResultCallback(callback));

    }

}
