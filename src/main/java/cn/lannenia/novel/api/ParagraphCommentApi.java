/*
 * Wraps the paragraph-comment endpoints as static calls: listing paragraphs and their comments,
 * fetching a chapter's comment summary, and posting, replying to, starring and sharing comments.
 * Each method returns at once if callback is null and calls callback.onComplete(null) before any
 * request is sent. It then turns null arguments into empty strings so every key is always present.
 * Reads are sent as GETs with a Hashtable of query values, and writes as POSTs with a JSON body
 * built by Gson, both through ApiClient. Every method routes results the same way: status 1000
 * goes to onSuccess, any other status passes the parsed bean to onError, and a Volley failure
 * calls onError(null).
 */
package cn.lannenia.novel.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import cn.lannenia.novel.basecomponent.bean.ApiResult;
import cn.lannenia.novel.basecomponent.callback.Callback;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.netunit.bean.CommitParagraphResultBean;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;
import cn.lannenia.novel.netunit.bean.ParagraphInfoBean;
import cn.lannenia.novel.netunit.bean.ParagraphShareInfoBean;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Stateless holder of static request methods; no instance is needed and nothing is shared between
 * calls.
 */
public class ParagraphCommentApi {
    //段评列表
    public static void listParagraphComments(Context context, String itemId, String chapterId, String paragraphId,
                         String previewReply, String previewSkip, String page, final Callback callback) {
        // A null callback makes the whole call a no-op: no request is sent, since there would be
        // nowhere to deliver the result.
        if (callback == null) {
            return;
        }
        // onComplete fires here, before the request is queued, so it marks the start of the call;
        // this code does not call it again when the response arrives.
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        // Null arguments become empty strings, which keeps every key in the query even when unset
        // and avoids the NullPointerException a Hashtable throws on a null value.
        chapterId = chapterId == null ? "" : chapterId;
        previewReply = previewReply == null ? "" : previewReply;
        itemId = itemId == null ? "" : itemId;
        paragraphId = paragraphId == null ? "" : paragraphId;
        page = page == null ? "" : page;
        previewSkip = previewSkip == null ? "" : previewSkip;
        map.put("chapter_id", chapterId);
        map.put("item_id", itemId);
        map.put("paragraph_id", paragraphId);
        map.put("preview_reply", previewReply);
        map.put("preview_skip", previewSkip);
        map.put("page", page);

        // GET with the six values as query parameters; the response is parsed into
        // ParagraphInfoBean, which is what onSuccess or onError receives.
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/community/paragraph_comments", map, ParagraphInfoBean.class, new ApiClient.ResponseCallback<ParagraphInfoBean>() {
            @Override
            public void onSuccess(ParagraphInfoBean result) {
                // 1000 is the only status treated as success; any other status reaches onError
                // with the parsed bean so the caller can read the server's reply.
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            // Cached deliveries are ignored; only a live response reaches the callback.
            @Override
            public void onCache(ParagraphInfoBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                // The VolleyError is dropped; a null argument is how callers tell a transport
                // failure from a request the server rejected, which arrives with a non-null bean.
                callback.onError(null);
            }
        }, true);
    }

    //段评点赞
    public static void starParagraphComment(Context context, String itemId, String chapterId, String commentId, String paragraphId, String replyId, String star, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        // Unlike the GET methods, the values travel as a JSON object in the request body,
        // serialized from the map by Gson; all six keys are always present, empty when unset.
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        chapterId = chapterId == null ? "" : chapterId;
        // star is sent as the string given, with no check of its value.
        star = star == null ? "" : star;
        itemId = itemId == null ? "" : itemId;
        paragraphId = paragraphId == null ? "" : paragraphId;
        commentId = commentId == null ? "" : commentId;
        replyId = replyId == null ? "" : replyId;

        map.put("chapter_id", chapterId);
        map.put("star", star);
        map.put("item_id", itemId);
        map.put("paragraph_id", paragraphId);
        map.put("comment_id", commentId);
        map.put("reply_id", replyId);

        // Only the status field is inspected, so the generic ApiResult is enough as the response
        // type.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookreader.example/service/api/app/community/paragraph_comment_star", null, gson.toJson(map), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(ApiResult result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        });
    }

    //回复段评/回复回复
    public static void replyToParagraphComment(Context context, String itemId, String chapterId, String commentId, String content,
                         String paragraphId, String replyId, final Callback callback) {
        if (callback == null) {
            return;
        }
        // Same ordering as elsewhere: onComplete precedes the request, not the response.
        callback.onComplete(null);
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        // Both commentId and replyId are always sent, empty when null; the request has the same
        // shape whether it answers a comment or a reply.
        chapterId = chapterId == null ? "" : chapterId;
        content = content == null ? "" : content;
        itemId = itemId == null ? "" : itemId;
        paragraphId = paragraphId == null ? "" : paragraphId;
        commentId = commentId == null ? "" : commentId;
        replyId = replyId == null ? "" : replyId;

        map.put("chapter_id", chapterId);
        map.put("content", content);
        map.put("item_id", itemId);
        map.put("paragraph_id", paragraphId);
        map.put("comment_id", commentId);
        map.put("reply_id", replyId);

        // POST body holds the same keys as starring, with content in place of star.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookreader.example/service/api/app/community/paragraph_comment_reply", null, gson.toJson(map), false, ApiResult.class, new ApiClient.ResponseCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(ApiResult result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        });
    }

    /**
     * 用户分享段评/回复
     */
    public static void shareParagraphComment(Context context, String itemId, String chapterId, String paragraphId, String commentId, String replyId, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        // TextUtils.isEmpty is true for both null and "", so only null is actually changed; the
        // result matches the plain null checks in the other methods.
        itemId = TextUtils.isEmpty(itemId) ? "" : itemId;
        chapterId = TextUtils.isEmpty(chapterId) ? "" : chapterId;
        paragraphId = TextUtils.isEmpty(paragraphId) ? "" : paragraphId;
        commentId = TextUtils.isEmpty(commentId) ? "" : commentId;
        replyId = TextUtils.isEmpty(replyId) ? "" : replyId;
        map.put("item_id", itemId);
        map.put("chapter_id", chapterId);
        map.put("paragraph_id", paragraphId);
        map.put("comment_id", commentId);
        map.put("reply_id", replyId);

        // GET with five ids as query values; the result is parsed into ParagraphShareInfoBean.
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/community/paragraph_comment_share", map, ParagraphShareInfoBean.class, new ApiClient.ResponseCallback<ParagraphShareInfoBean>() {
            @Override
            public void onSuccess(ParagraphShareInfoBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(ParagraphShareInfoBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }


    //段评数
    public static void fetchParagraphCommentSummary(Context context, String itemId, String chapterId, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        // Only book and chapter ids are sent; no paragraph id is part of this request.
        itemId = TextUtils.isEmpty(itemId) ? "" : itemId;
        chapterId = TextUtils.isEmpty(chapterId) ? "" : chapterId;
        map.put("item_id", itemId);
        map.put("chapter_id", chapterId);

        // The response is parsed into ParagraphCommitCountBean and handed to the callback as is.
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/community/paragraph_comment_summary", map, ParagraphCommitCountBean.class, new ApiClient.ResponseCallback<ParagraphCommitCountBean>() {
            @Override
            public void onSuccess(ParagraphCommitCountBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(ParagraphCommitCountBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }

    //发布段评
    public static void commitParagraph(Context context, String itemId, String chapterId, String content, String offsetEnd, String offsetStart, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        // Posting a new comment sends its text with the offsets of the selected passage;
        // offsetStart and offsetEnd are forwarded as strings with no check that they are numeric
        // or ordered.
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();

        chapterId = chapterId == null ? "" : chapterId;
        content = content == null ? "" : content;
        itemId = itemId == null ? "" : itemId;
        offsetEnd = offsetEnd == null ? "" : offsetEnd;
        offsetStart = offsetStart == null ? "" : offsetStart;
        map.put("chapter_id", chapterId);
        map.put("content", content);
        map.put("item_id", itemId);
        map.put("offset_end", offsetEnd);
        map.put("offset_start", offsetStart);

        // The response is parsed into CommitParagraphResultBean rather than the generic ApiResult,
        // so onSuccess receives the server's reply to the post.
        ApiClient.request(context, ApiClient.TYPE_POST, "https://api.bookreader.example/service/api/app/community/paragraph_comment", null, gson.toJson(map), false, CommitParagraphResultBean.class, new ApiClient.ResponseCallback<CommitParagraphResultBean>() {
            @Override
            public void onSuccess(CommitParagraphResultBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(CommitParagraphResultBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        });
    }

    //段评
    public static void listParagraphs(Context context, String itemId, String chapterId, String previewComment, String page, final Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onComplete(null);
        Hashtable<String, String> map = new Hashtable<>();
        // previewComment and page are forwarded unchanged apart from null becoming "", e.g. page
        // "1" is sent as page=1.
        chapterId = chapterId == null ? "" : chapterId;
        previewComment = previewComment == null ? "" : previewComment;
        itemId = itemId == null ? "" : itemId;
        page = page == null ? "" : page;

        map.put("chapter_id", chapterId);
        map.put("item_id", itemId);
        map.put("preview_comment", previewComment);
        map.put("page", page);

        // The response is parsed into ParagraphsBean; caching is not used, as onCache below is
        // empty.
        ApiClient.get(context, "https://api.bookreader.example/service/api/app/community/paragraphs", map, ParagraphsBean.class, new ApiClient.ResponseCallback<ParagraphsBean>() {
            @Override
            public void onSuccess(ParagraphsBean result) {
                if (result.status == 1000) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onCache(ParagraphsBean result) {

            }

            @Override
            public void onError(VolleyError error) {
                callback.onError(null);
            }
        }, true);
    }
}
