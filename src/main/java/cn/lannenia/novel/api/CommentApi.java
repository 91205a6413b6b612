/*
 * Keeps the older StatusCallback entry points for chapter comments and forwards each to the
 * matching CommunityCommentApi method. The callback is wrapped in a StatusCallbackAdapter.
 * Arguments pass through in the order received. Some target names differ: starComment calls
 * starChapterComment, replyComment calls replyChapterComment and sendComment calls
 * addChapterComment.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 章节评论请求(旧版回调), 由CommunityCommentApi发送
 */
public class CommentApi {

    /**
     * 评论详情
     */
    public static void getCommentDetail(Context context, String commentId, String commentType, String page, Callbacks.StatusCallback callback) {
        // page is a string and is not parsed or checked here.
        CommunityCommentApi.getCommentDetail(context, commentId, commentType, page, new StatusCallbackAdapter(callback));
    }

    /**
     * 章节评论点赞
     */
    public static void starComment(Context context, String chapterId, String commentId, String isLike, String itemId, String itemType, String replyId, Callbacks.StatusCallback callback) {
        // isLike stays a string and is forwarded unchanged.
        CommunityCommentApi.starChapterComment(context, chapterId, commentId, isLike, itemId, itemType, replyId, new StatusCallbackAdapter(callback));
    }

    /**
     * 回复章节评论
     */
    public static void replyComment(Context context, String chapterId, String commentId, String content, String itemId, String itemType, String replyId, Callbacks.StatusCallback callback) {
        CommunityCommentApi.replyChapterComment(context, chapterId, commentId, content, itemId, itemType, replyId, new StatusCallbackAdapter(callback));
    }

    /**
     * 发表章节评论
     */
    public static void sendComment(Context context, String itemId, String itemType, String content, String chapterId, Callbacks.StatusCallback callback) {
        // itemId and itemType come before content and chapterId here, unlike replyComment, where
        // chapterId comes first.
        CommunityCommentApi.addChapterComment(context, itemId, itemType, content, chapterId, new StatusCallbackAdapter(callback));
    }

    /**
     * 章节信息
     */
    public static void getChapterInfo(Context context, String itemType, String itemId, String chapterId, Callbacks.StatusCallback callback) {
        CommunityCommentApi.getChapterInfo(context, itemType, itemId, chapterId, new StatusCallbackAdapter(callback));
    }

    /**
     * 章节评论分享信息
     */
    public static void getChapterCommentShare(Context context, String itemType, String itemId, String chapterId, String commentId, String replyId, Callbacks.StatusCallback callback) {
        // commentId and replyId are both passed on as given.
        CommunityCommentApi.getChapterCommentShare(context, itemType, itemId, chapterId, commentId, replyId, new StatusCallbackAdapter(callback));
    }
}
