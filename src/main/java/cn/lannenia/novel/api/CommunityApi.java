/*
 * Wraps the community endpoints for posts: publishing, starring a comment, commenting, and
 * fetching post info, detail pages and lists. Each static method checks for a Callback and fires
 * onComplete(null) before doing any work. It then builds either a JSON body for an
 * ApiClient.request POST or a Hashtable of parameters for ApiClient.get, and maps the reply onto
 * the same Callback. A parsed reply with status 1000 reaches onSuccess, and a parsed reply with
 * any other status goes to onError with that reply. A VolleyError goes to onError with null, so
 * callers can tell a server rejection from a transport failure.
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.InvitationBean;
import cn.lannenia.novel.netunit.bean.InvitationDetailBean;
import cn.lannenia.novel.netunit.bean.InvitationInfoBean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：社区帖子及评论相关接口
 */
public class CommunityApi {

    /**
     * @param content   发布内容
     * @param tagId     标签id
     * @param title     帖子标题
     */
    public static void publishPost(Context context, String content, String itemId, String itemType, String tagId, String title, final Callback callback) {
        // Without a callback nothing is sent at all, since no one would receive the result.
        if (callback == null) return;
        // onComplete fires with null before the request is even built, so it reaches the caller
        // ahead of onSuccess or onError rather than after them.
        callback.onComplete(null);
        String url = "https://api.reader.example/reader/api/app/community/post_publish";
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        // Null arguments become empty strings, so all five keys are always present in the map;
        // Gson then turns the map into the JSON object string that is posted.
        params.put("tag_id", tagId == null ? "" : tagId);
        params.put("content", content == null ? "" : content);
        params.put("item_id", itemId == null ? "" : itemId);
        params.put("item_type", itemType == null ? "" : itemType);
        params.put("title", title == null ? "" : title);

        // The body is a JSON string and no extra headers are passed (null); the reply is parsed as
        // a plain ApiResult because only its status is inspected here.
        ApiClient.request(context, ApiClient.TYPE_POST, url, null, gson.toJson(params), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(ApiResult basicResponse) {
                // Example: a reply with status 1000 goes to onSuccess, while status 1001 or any
                // other value goes to onError carrying the reply, so its fields stay available to
                // the caller.
                if (basicResponse.status == 1000) {
                    callback.onSuccess(basicResponse);
                } else {
                    callback.onError(basicResponse);
                }
            }

            // Anything ApiClient delivers through onCache is dropped, so callers only hear from
            // onSuccess or onError.
            @Override
            public void onCache(ApiResult basicResponse) {

            }
        });
    }

    /**
     * 点赞
     */
    public static void starComment(Context context, String comment_id, String star, String item_id, String item_type, String post_id, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        String url = "https://api.reader.example/reader/api/app/community/post_comment_star";
        // Unlike publishPost, the arguments go straight into a JSONObject. JSONObject.put with a
        // null value removes the key, so a null post_id, for instance, is left out of the body
        // instead of being sent as an empty string.
        JSONObject starInfo = new JSONObject();
        try {
            starInfo.put("comment_id", comment_id);
            starInfo.put("item_id", item_id);
            starInfo.put("item_type", item_type);
            starInfo.put("star", star);
            starInfo.put("post_id", post_id);

        } catch (JSONException e) {
            // If a put throws, the stack trace is printed and the object built so far is still
            // posted.
            e.printStackTrace();
        }
        ApiClient.request(context, ApiClient.TYPE_POST, url, null, starInfo.toString(), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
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
                // Transport failures pass null, matching the convention used by the other methods
                // in this class.
                callback.onError(null);
            }

            @Override
            public void onCache(ApiResult cacheResponse) {

            }
        });
    }

    /**
     * 查看帖子信息
     */
    public static void loadPostInfo(Context mContext, String item_type, String item_id, final Callback callback) {
        if (callback == null) return;
        callback.onComplete(null);
        String url = "https://api.reader.example/reader/api/app/community/post_info";
        // Hashtable rejects null values, so a null item_type or item_id throws
        // NullPointerException here. That happens after onComplete has already fired and before
        // anything is sent.
        Hashtable<String, String> requestData = new Hashtable<String, String>();
        requestData.put("item_type", item_type);
        requestData.put("item_id", item_id);
        // The GET reply is parsed into InvitationInfoBean, whose status field decides between
        // onSuccess and onError below.
        ApiClient.get(mContext, url, requestData, InvitationInfoBean.class, new ApiClient.ResponseCallback<InvitationInfoBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(InvitationInfoBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }

            }

            @Override
            public void onCache(InvitationInfoBean bean) {

            }
        }, true);
    }

    /**
     * 评论帖子
     */
    public static void postComment(Context mContext, String content, String post_id, final Callback callback) {
        if (callback == null) return;
        callback.onComplete(null);
        String url = "https://api.reader.example/reader/api/app/community/post_comment";
        // Only post_id and content are sent; as in starComment, a null value drops its key from
        // the body.
        JSONObject starInfo = new JSONObject();
        try {
            starInfo.put("post_id", post_id);
            starInfo.put("content", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.request(mContext, ApiClient.TYPE_POST, url, null, starInfo.toString(), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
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
            public void onCache(ApiResult cacheResponse) {

            }
        });
    }

    /**
     * 加载帖子详情
     *
     * @param postId 帖子ID
     */
    public static void loadPostDetail(Context context, String postId, String page, final Callback callback) {
        if (null == callback) return;
        callback.onComplete(null);
        String url = "https://api.reader.example/reader/api/app/community/post/detail";
        Hashtable<String, String> requestData = new Hashtable<String, String>();
        // TextUtils.isEmpty treats null and "" alike, which also keeps Hashtable from receiving a
        // null value. An empty page falls back to "1", so loadPostDetail(ctx, "42", null, cb) asks
        // for post 42, page 1.
        requestData.put("post_id", TextUtils.isEmpty(postId) ? "" : postId);
        requestData.put("page", TextUtils.isEmpty(page) ? "1" : page);

        ApiClient.get(context, url, requestData, InvitationDetailBean.class, new ApiClient.ResponseCallback<InvitationDetailBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(InvitationDetailBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }

            @Override
            public void onCache(InvitationDetailBean bean) {

            }
        }, true);
    }

    /**
     * 加载帖子列表
     *
     * @param page      页数
     * @param page_size 每页条数
     */
    public static void loadPosts(Context context, String itemType, String itemId, String page, String page_size, final Callback callback) {
        if (null == callback) return;
        callback.onComplete(null);
        String url = "https://api.reader.example/reader/api/app/community/posts";
        // Unlike loadPostDetail, nothing is defaulted here. All four values must be non-null or
        // Hashtable.put throws, and page and page_size go out exactly as the caller formatted
        // them, e.g. "2" and "20".
        Hashtable<String, String> requestData = new Hashtable<>();
        requestData.put("item_type", itemType);
        requestData.put("item_id", itemId);
        requestData.put("page", page);
        requestData.put("page_size", page_size);

        ApiClient.get(context, url, requestData, InvitationBean.class, new ApiClient.ResponseCallback<InvitationBean>() {
            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }

            @Override
            public void onSuccess(InvitationBean bean) {
                if (bean.status == 1000) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean);
                }
            }

            @Override
            public void onCache(InvitationBean bean) {
            }
        }, true);
    }

}
