/*
 * Client wrappers for the community chapter-comment endpoints: starring, replying, adding,
 * listing, sharing, detail, chapter info and reporting. Every method returns at once on a null
 * callback and otherwise calls callback.onComplete(null) before issuing its request, so onComplete
 * marks the start rather than the end. Write operations post a JSON body through
 * ApiClient.request, and read operations send a Hashtable of query parameters through
 * ApiClient.get. Each reply with status 1000 goes to onSuccess, and any other reply goes to
 * onError with the bean. On a Volley error the POST methods pass a fresh empty ApiResult, while
 * the GET methods pass null.
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.ChapterCommentShareBean;
import cn.lannenia.novel.netunit.bean.ChapterInfoBean;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;
import cn.lannenia.novel.netunit.bean.CommentDetailBean;
import cn.lannenia.novel.netunit.bean.CommentSuccessBean;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityCommentApi {

    /**
     * is_like is sent as given under the key "star". A null argument leaves its key out of the
     * body, because JSONObject.put with a null value removes that mapping.
     */
    public static void starChapterComment(Context context, String chapter_id, String comment_id, String is_like, String item_id, String item_type, String reply_id, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", comment_id);
            object.put("item_id", item_id);
            object.put("item_type", item_type);
            object.put("star", is_like);
            object.put("chapter_id", chapter_id);
            object.put("reply_id", reply_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No query parameters are sent; all six values travel in the JSON body.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookapp.example/bookapp/api/app/community/chapter_comment_star", null, object.toString(), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onError(VolleyError error) {
                // A transport failure yields a new empty ApiResult rather than null, so callers of
                // the POST methods always get a non-null object in onError.
                ApiResult bean = new ApiResult();
                callback.onError(bean);
            }

            @Override
            public void onCache(ApiResult response) {
            }

            @Override
            public void onSuccess(ApiResult bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        });


    }

    /**
     * Builds the same six-key body as starChapterComment, with content in place of star, and posts
     * it to the reply endpoint.
     */
    public static void replyChapterComment(Context context, String chapter_id, String comment_id, String content, String item_id, String item_type, String reply_id, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);
        JSONObject object = new JSONObject();
        try {
            object.put("comment_id", comment_id);
            object.put("item_id", item_id);
            object.put("item_type", item_type);
            object.put("content", content);
            object.put("chapter_id", chapter_id);
            object.put("reply_id", reply_id);
        } catch (JSONException e) {
            // The exception is only printed; the request below is still sent with the keys written
            // before the failure.
            e.printStackTrace();
        }
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookapp.example/bookapp/api/app/community/chapter_comment_reply", null, object.toString(), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onError(VolleyError error) {
                ApiResult bean = new ApiResult();
                callback.onError(bean);
            }

            @Override
            public void onCache(ApiResult response) {
            }

            @Override
            public void onSuccess(ApiResult bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        });

    }

    /**
     * chapterId is written under the key chapter_id. Unlike the star and reply calls, no
     * comment_id or reply_id is sent.
     */
    public static void addChapterComment(Context context, String item_id, String item_type, String content, String chapterId, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);
        JSONObject object = new JSONObject();
        try {
            object.put("item_id", item_id);
            object.put("item_type", item_type);
            object.put("content", content);
            object.put("chapter_id", chapterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success replies are parsed as CommentSuccessBean, but onError builds a plain ApiResult.
        // The object handed to callback.onError therefore differs in type between a failed request
        // and a rejected one.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookapp.example/bookapp/api/app/community/chapter_comment", null, object.toString(), false, CommentSuccessBean.class, new ApiClient.ResponseCallback<CommentSuccessBean>() {
            @Override
            public void onError(VolleyError error) {
                ApiResult bean = new ApiResult();
                callback.onError(bean);
            }

            @Override
            public void onCache(CommentSuccessBean response) {
            }

            @Override
            public void onSuccess(CommentSuccessBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        });

    }

    /**
     * preview_reply_num is sent under the shorter key preview_reply. page is the only int
     * parameter and is turned into text by concatenation, e.g. 3 becomes "3".
     */
    public static void getChapterComments(Context context, String item_type, String item_id, String chapter_id, String preview_reply_num, int page, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);
        // Each string argument passes through TextUtils.isEmpty first because Hashtable.put throws
        // NullPointerException on null; null and "" both go out as empty strings.
        Hashtable<String, String> params = new Hashtable<>();
        params.put("item_type", TextUtils.isEmpty(item_type) ? "" : item_type);
        params.put("item_id", TextUtils.isEmpty(item_id) ? "" : item_id);
        params.put("chapter_id", TextUtils.isEmpty(chapter_id) ? "" : chapter_id);
        params.put("preview_reply", TextUtils.isEmpty(preview_reply_num) ? "" : preview_reply_num);
        params.put("page", "" + page);
        ApiClient.get(context, "https://api.bookapp.example/bookapp/api/app/community/chapter_comments", params, CharpterCommentBean.class, new ApiClient.ResponseCallback<CharpterCommentBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            // onCache is empty in every request of this class, so cached deliveries never reach
            // the caller.
            @Override
            public void onCache(CharpterCommentBean response) {
            }

            @Override
            public void onSuccess(CharpterCommentBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        }, true);
    }

    /**
     * Queries the chapter_comment_share endpoint and parses the reply as ChapterCommentShareBean.
     * None of the five identifiers is required here, and empty ones are sent as empty strings.
     */
    public static void getChapterCommentShare(Context context, String item_type, String item_id, String chapter_id, String comment_id, String reply_id, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("item_type", TextUtils.isEmpty(item_type) ? "" : item_type);
        params.put("item_id", TextUtils.isEmpty(item_id) ? "" : item_id);
        params.put("chapter_id", TextUtils.isEmpty(chapter_id) ? "" : chapter_id);
        params.put("comment_id", TextUtils.isEmpty(comment_id) ? "" : comment_id);
        params.put("reply_id", TextUtils.isEmpty(reply_id) ? "" : reply_id);
        ApiClient.get(context, "https://api.bookapp.example/bookapp/api/app/community/chapter_comment_share", params, ChapterCommentShareBean.class, new ApiClient.ResponseCallback<ChapterCommentShareBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(ChapterCommentShareBean response) {
            }

            @Override
            public void onSuccess(ChapterCommentShareBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        }, true);
    }

    /**
     * page arrives here as a String rather than an int, as in getChapterComments. It passes
     * through the same empty check, so a null page is sent as "".
     */
    public static void getCommentDetail(Context context, String comment_id, String comment_type, String page, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("comment_id", TextUtils.isEmpty(comment_id) ? "" : comment_id);
        params.put("comment_type", TextUtils.isEmpty(comment_type) ? "" : comment_type);
        params.put("page", TextUtils.isEmpty(page) ? "" : page);
        ApiClient.get(context, "https://api.bookapp.example/bookapp/api/app/community/comment/detail", params, CommentDetailBean.class, new ApiClient.ResponseCallback<CommentDetailBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(CommentDetailBean response) {

            }

            @Override
            public void onSuccess(CommentDetailBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        }, true);
    }

    /**
     * Queries chapter_info with the same item_type, item_id and chapter_id triple used by
     * getChapterComments, without paging or preview settings.
     */
    public static void getChapterInfo(Context context, String item_type, String item_id, String chapter_id, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);
        Hashtable<String, String> params = new Hashtable<>();
        params.put("item_type", TextUtils.isEmpty(item_type) ? "" : item_type);
        params.put("item_id", TextUtils.isEmpty(item_id) ? "" : item_id);
        params.put("chapter_id", TextUtils.isEmpty(chapter_id) ? "" : chapter_id);
        ApiClient.get(context, "https://api.bookapp.example/bookapp/api/app/community/chapter_info", params, ChapterInfoBean.class, new ApiClient.ResponseCallback<ChapterInfoBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onCache(ChapterInfoBean response) {

            }

            @Override
            public void onSuccess(ChapterInfoBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        }, true);
    }

    /**
     * The arguments are written by position, not by name: op_desc under content, op_type under
     * content_id, op_item_id under defendant, op_user_id under report_reason and op_item_type
     * under report_type. Reordering the parameters changes what each key carries.
     */
    public static void reportContent(Context context, String op_desc, String op_type, String op_item_id, String op_user_id, String op_item_type, final Callback callback) {
        if (callback == null)
            return;
        callback.onComplete(null);
        JSONObject object = new JSONObject();
        try {
            object.put("content", op_desc);
            object.put("content_id", op_type);
            object.put("defendant", op_item_id);
            object.put("report_reason", op_user_id);
            object.put("report_type", op_item_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookapp.example/bookapp/api/app/report/commit", null, object.toString(), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onError(VolleyError error) {
                // As in the other POST methods, a Volley error is reported with an empty
                // ApiResult, not null.
                ApiResult bean = new ApiResult();
                callback.onError(bean);
            }

            @Override
            public void onCache(ApiResult response) {
            }

            @Override
            public void onSuccess(ApiResult bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }
        });
    }
}
