/*
 * Static wrappers around ApiClient for the book, chapter, shelf, purchase, share, feedback and
 * urge-update endpoints of the novel service. Each method builds a parameter map or a JSON body,
 * issues a GET or POST, and for methods that take a Callback, maps the typed response back. A
 * status equal to 1000 goes to onSuccess, any other status goes to onError with the parsed
 * response, and a VolleyError becomes onError(null). Most callback methods call onComplete(null)
 * before the request is sent, so it reaches the caller ahead of the result. onCache is left empty
 * everywhere, and addShelfItem is the only method that writes preferences.
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.reader.ReaderPrefs;
import cn.lannenia.novel.netunit.bean.ChapterInfoV3Bean;
import cn.lannenia.novel.netunit.bean.ChapterListBean;
import cn.lannenia.novel.netunit.bean.ChaptersLockBean;
import cn.lannenia.novel.netunit.bean.ClientControlBean;
import cn.lannenia.novel.netunit.bean.ReaderTipsBean;
import cn.lannenia.novel.netunit.bean.ShareInfoBean;
import cn.lannenia.novel.netunit.bean.ShareRedpacketBean;
import cn.lannenia.novel.netunit.bean.UrgeBookBean;

import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class BookApi {

    //目录加锁相关接口
    public static void loadChaptersLock(Context context, String bookId, final Callback callback) {

        // A null callback aborts before any request is made, so nothing is fetched when no one is
        // listening.
        if (callback == null)
            return;
        // onComplete fires synchronously here, before the request is issued, so callers receive it
        // ahead of onSuccess or onError rather than after them.
        callback.onComplete(null);

        // %1s only sets a minimum width of one, so a normal id such as "88" is inserted unchanged.
        // An empty id is padded to a single space, and a null id becomes the text null in the
        // path.
        String url = String.format("https://api.weilinovel.net/wlnovel/api/app/book/%1s/chapters_lock", bookId);
        ApiClient.get(context, url, null, ChaptersLockBean.class, new ApiClient.ResponseCallback<ChaptersLockBean>() {

            @Override
            public void onCache(ChaptersLockBean response) {

            }

            @Override
            public void onSuccess(ChaptersLockBean response) {
                // Only status 1000 counts as success. Any other status is passed to onError with
                // the parsed response, so the caller can inspect its fields.
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }

            }

            @Override
            public void onError(VolleyError error) {
                // A transport failure has no parsed body, so onError gets null. Callers tell a
                // network failure from a server-side rejection by checking for null.
                callback.onError(null);
            }

        }, true);
    }
    /**
     * 客户端后台开关控制
     */
    public static void loadClientControl(Context context, String bookId, final Callback callback) {

        if (callback == null)
            return;

        // Hashtable throws NullPointerException on a null value, so bookId must be non-null here.
        // Unlike loadReaderInitInfo, it is not normalised.
        Hashtable<String, String> paras = new Hashtable<>();
        paras.put("book_id", bookId);

        callback.onComplete(null);
        ApiClient.get(context, "https://api.weilinovel.net/wlnovel/api/app/popup/client_control", paras, ClientControlBean.class, new ApiClient.ResponseCallback<ClientControlBean>() {

            @Override
            public void onCache(ClientControlBean response) {

            }

            @Override
            public void onSuccess(ClientControlBean response) {

                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

        }, true);
    }

    /*添加书籍到书架*/
    public static void addShelfItem(final Context context, String itemId, String recommendId, String itemKind, final Callback callback) {
        if (callback == null) return;
        callback.onComplete(null);
        String url = String.format("https://api.weilinovel.net/wlnovel/api/app/auth/shelf/%1s/add", itemId);
        // A null recommendation id or item kind is sent as an empty string, so both keys are
        // always present in the map.
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("rec_id", (recommendId == null ? "" : recommendId));
        headerParams.put("item_kind", (itemKind == null ? "" : itemKind));
        // No body is posted; the item id travels only in the path.
        ApiClient.request(context, ApiClient.TYPE_POST, url, headerParams, null, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onCache(ApiResult response) {

            }

            @Override
            public void onSuccess(ApiResult response) {
                // A failure returns before preferences are touched, so the shelf flag is set only
                // after a successful add.
                if (response.status != 1000) {
                    callback.onError(response);
                    return;
                }
                // The flag only ever moves from false to true here and is never cleared. The read
                // first skips the write when the flag is already set.
                if (!UserInfoPrefs.getInstance(context).isAddBookShelf()) {
                    UserInfoPrefs.getInstance(context).setAddBookShelf(true);
                }
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        });
    }

    public static void loadReaderInitInfo(Context mContext, String bookId, final Callback callback) {

        if (callback == null) return;

        // Null and empty ids are both normalised to "" because Hashtable rejects null values. An
        // empty id is still sent as an empty book_id parameter.
        if (TextUtils.isEmpty(bookId)) {
            bookId = "";
        }
        Hashtable<String, String> paras = new Hashtable<>();
        paras.put("book_id", bookId);

        // This method never calls onComplete, so callers hear only onSuccess or onError.
        ApiClient.get(mContext, "https://api.weilinovel.net/wlnovel/api/app/reader/init_info", paras, ReaderTipsBean.class, new ApiClient.ResponseCallback<ReaderTipsBean>() {


            @Override
            public void onCache(ReaderTipsBean response) {

            }

            @Override
            public void onSuccess(ReaderTipsBean response) {
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }

    public static void buyBook(Context context,
                               String buyOrderType,
                               String itemId,
                               String recommendId,
                               String bookId,
                               String buyPaymentType,
                               final Callback callback) {

        if (callback == null)
            return;
        callback.onComplete(null);
        // If building the JSON throws, the body stays empty and the request is still sent with it.
        String body = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json removes a key whose value is null, so a null order type, goods id, book id
            // or payment type is left out of the body rather than sent as null.
            jsonObject.put("buy_order_type", buyOrderType);
            jsonObject.put("goods_id", itemId);
            jsonObject.put("book_id", bookId);
            jsonObject.put("buy_payment_type", buyPaymentType);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> urlParas = new HashMap<>();
        // Only the recommendation id goes into the parameter map; the order details travel in the
        // JSON body.
        urlParas.put("rec_id", (recommendId == null ? "" : recommendId));
        // String.format with no arguments returns the literal unchanged.
        String url = String.format("https://api.weilinovel.net/wlnovel/api/app/auth/order/buy");
        ApiClient.request(context, ApiClient.TYPE_POST, url, urlParas, body, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onCache(ApiResult response) {

            }

            @Override
            public void onSuccess(ApiResult response) {
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        });
    }

    // 清除阅读时长记录
    public static void clearReadTime(Context context) {
        String url = "https://api.weilinovel.net/wlnovel/api/app/auth/read_time/clear";
        // There is no callback, and both the result and any network error are discarded, so the
        // caller cannot learn whether the clear succeeded.
        ApiClient.request(context, ApiClient.TYPE_POST, url, null, null, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onCache(ApiResult response) {

            }

            @Override
            public void onSuccess(ApiResult response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    public static void loadChaptersV2(Context context, String bookId, final Callback callback) {

        if (callback == null)
            return;

        callback.onComplete(null);

        // bookId is inserted with the same %1s rule as in loadChaptersLock: empty becomes a space
        // and null becomes null.
        final String url = String.format("https://api.weilinovel.net/wlnovel/api/app/book/%1s/chapters_v2", bookId);
        ApiClient.get(context, url, null, ChapterListBean.class, new ApiClient.ResponseCallback<ChapterListBean>() {
            @Override
            public void onCache(ChapterListBean response) {

            }

            @Override
            public void onSuccess(ChapterListBean response) {
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }


    public static void loadShareInfo(Context context, String itemId, String itemKind, final Callback callback) {

        if (callback == null) return;
        callback.onComplete(null);

        // Both itemId and itemKind must be non-null because Hashtable throws on null values. Note
        // that itemId is sent under the book_id key.
        Hashtable<String, String> paras = new Hashtable<>();
        paras.put("book_id", itemId);
        paras.put("item_kind", itemKind);

        ApiClient.get(context, "https://api.weilinovel.net/wlnovel/api/app/book/share_info", paras, ShareInfoBean.class, new ApiClient.ResponseCallback<ShareInfoBean>() {
            @Override
            public void onCache(ShareInfoBean response) {

            }

            @Override
            public void onSuccess(ShareInfoBean response) {
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }

    /**
     * 章节内容反馈
     *
     * @param context  上下文
     * @param book_id  书籍id
     * @param cid      章节id
     * @param type     原因类型
     * @param callback 回调
     */
    public static void submitReaderFeedback(Context context, String book_id, String cid, int type, String itemKind, final Callback callback) {
        if (callback == null) return;
        callback.onComplete(null);
        String body = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // Book and chapter ids are coerced to "" so those keys are always present. A null
            // itemKind is dropped by org.json, and reason_type goes out as a JSON number.
            jsonObject.put("mask_book_id", (book_id == null ? "" : book_id));
            jsonObject.put("mask_chapter_id", (cid == null ? "" : cid));
            jsonObject.put("reason_type", type);
            jsonObject.put("item_kind", itemKind);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This uses the same feedback endpoint as submitItemFeedback. That method sends
        // reason_type as a string, never calls onComplete and does not null-check its callback.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.weilinovel.net/wlnovel/api/app/feedback", null, body, false, ApiResult.class,
                new ApiClient.ResponseCallback<ApiResult>() {

                    @Override
                    public void onSuccess(ApiResult response) {
                        if (response.status == 1000) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(null);
                    }

                    @Override
                    public void onCache(ApiResult response) {

                    }
                });
    }

    /**
     * 上报广告展示
     *
     * @param mContext  上下文
     * @param book_id   书籍id
     * @param cid       章节id
     * @param ad_local 广告位置
     */
    public static void reportChapterAd(Context mContext, String book_id, String cid, String ad_local) {
        // A null ad_local leaves ad_location out of the JSON entirely, while null ids are sent as
        // "".
        String body = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", (book_id == null ? "" : book_id));
            jsonObject.put("chapter_id", (cid == null ? "" : cid));
            jsonObject.put("ad_location", ad_local);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No callback is taken and the response status is not acted on, so the report's outcome is
        // never surfaced to the caller.
        ApiClient.request(mContext, ApiClient.TYPE_POST, "https://api.weilinovel.net/wlnovel/api/app/book/chapter_ad/report",
                null, body, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {

                    @Override
                    public void onSuccess(ApiResult response) {
                        int status = response.status;
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onCache(ApiResult response) {

                    }
                });
    }

    public static void loadChapterV4(Context context, String itemId, String chapterId, int outEnter, String enterType, String recommendId, int inShelf, int vip, String bookInfoJson, final Callback callback) {

        if (callback == null) {
            return;
        }
        // A null chapterId returns without calling onComplete, onSuccess or onError, so the caller
        // gets no signal at all. itemId is not checked.
        if (chapterId == null) {
            return;
        }

        callback.onComplete(null);
        // For example, itemId "123" and chapterId "45" give a path ending in
        // /book/123/chapterV4/45. A null itemId appears as null.
        String url = String.format("https://api.weilinovel.net/wlnovel/api/app/book/%s/chapterV4/%s", itemId, chapterId);

        HashMap<String, String> paras = new HashMap<>();

        // auto_pay is read from ReaderPrefs each time this is called: "1" when auto-buy is on,
        // otherwise "0".
        paras.put("auto_pay", ReaderPrefs.getInstance(context).isAutoBuy() ? "1" : "0");
        // Int arguments become strings by concatenation, so outEnter 1 is sent as "1". vip and
        // inShelf below follow the same rule.
        paras.put("out_enter", outEnter + "");
        // The key is sent with the spelling from_loaction as written. A null enterType or
        // recommendId becomes "".
        paras.put("from_loaction", enterType == null ? "" : enterType);
        paras.put("rec_id", recommendId == null ? "" : recommendId);
        // 是否开通vip
        paras.put("vip", vip + "");
        //是否加入书架
        paras.put("in_shelf", inShelf + "");

        // bookInfoJson is posted as the request body as given; it is not parsed or checked here.
        ApiClient.request(context, ApiClient.TYPE_POST, url, paras, bookInfoJson, false, ChapterInfoV3Bean.class, new ApiClient.ResponseCallback<ChapterInfoV3Bean>() {
            @Override
            public void onCache(ChapterInfoV3Bean response) {

            }

            @Override
            public void onSuccess(ChapterInfoV3Bean response) {

                // On a non-1000 status the parsed ChapterInfoV3Bean still reaches onError, so
                // callers can read its fields when the load fails.
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        });
    }

    /**
     * 分享领取红包
     */
    public static void pickShareRedpacket(Context context, final Callback callback) {
        String url = "https://api.weilinovel.net/wlnovel/api/app/reader/red_packet/pick";
        // There is no null check on callback and no onComplete call. Both response paths invoke
        // callback, so it must be non-null.
        ApiClient.post(context, url, null, ShareRedpacketBean.class, new ApiClient.ResponseCallback<ShareRedpacketBean>() {
            @Override
            public void onCache(ShareRedpacketBean response) {

            }

            @Override
            public void onSuccess(ShareRedpacketBean response) {
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }

    public static void loadUrgeBookInfo(Context context, String bookId, final Callback callback) {

        if (callback == null)
            return;
        // item_type is always fixed to book, whatever id is passed.
        Hashtable<String, String> paras = new Hashtable<>();
        paras.put("item_type", "book");
        // The id is normalised the same way as in loadReaderInitInfo, because Hashtable rejects
        // null values.
        if (TextUtils.isEmpty(bookId)) {
            bookId = "";
        }

        paras.put("book_id", bookId);

        // No onComplete is sent before this request, so only onSuccess or onError reach the
        // caller.
        ApiClient.get(context, "https://api.weilinovel.net/wlnovel/api/app/book/urge/book_info", paras, UrgeBookBean.class, new ApiClient.ResponseCallback<UrgeBookBean>() {

            @Override
            public void onCache(UrgeBookBean response) {

            }

            @Override
            public void onSuccess(UrgeBookBean response) {
                if (response.status == 1000) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

        }, true);
    }

    /**
     * 提交催更请求
     *
     * @param context  上下文
     * @param id       书籍id
     * @param callback 回调
     */
    public static void submitUrgeUpdate(Context context, String id, String bookType, final Callback callback) {

        // A null id or bookType is sent as "", so both keys are always present in the body. If the
        // JSON build throws, an empty body is posted.
        String body = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", (id == null ? "" : id));
            jsonObject.put("book_type", (bookType == null ? "" : bookType));
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // callback is neither null-checked nor sent onComplete, so it must be non-null for the
        // response paths below.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.weilinovel.net/wlnovel/api/app/book/urge_update",
                null, body, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {


                    @Override
                    public void onCache(ApiResult response) {

                    }

                    @Override
                    public void onSuccess(ApiResult response) {
                        if (response.status == 1000) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(null);
                    }

                });
    }

    public static void submitItemFeedback(Context context, String itemKind, String bookId, String chapterId, String reasonType, final Callback callback) {

        // All four fields default to "", so every key is always present. Unlike
        // submitReaderFeedback, reason_type is a string here.
        String body = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("item_kind", (itemKind == null ? "" : itemKind));
            jsonObject.put("mask_book_id", (bookId == null ? "" : bookId));
            jsonObject.put("mask_chapter_id", (chapterId == null ? "" : chapterId));
            jsonObject.put("reason_type", (reasonType == null ? "" : reasonType));

            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This shares the feedback endpoint with submitReaderFeedback and has the same status-1000
        // mapping; callback must be non-null.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.weilinovel.net/wlnovel/api/app/feedback",
                null, body, false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {


                    @Override
                    public void onCache(ApiResult response) {

                    }

                    @Override
                    public void onSuccess(ApiResult response) {
                        if (response.status == 1000) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onError(null);
                    }

                });
    }
}
