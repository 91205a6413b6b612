/*
 * Keeps the older StatusCallback signatures for post requests and forwards each one to
 * CommunityApi. The callback is wrapped in a StatusCallbackAdapter so it receives CommunityApi's
 * results. Several public methods are aliases: getInvitationList and getPostList make the same
 * loadPosts call, and likeInvitation and starPost make the same starComment call with identical
 * arguments.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 书圈帖子请求(旧版回调), 由CommunityApi发送
 */
public class BookRequest {

    /**
     * 获取书圈信息
     */
    public static void getInvitationInfo(Context context, String itemType, String itemId, Callbacks.StatusCallback callback) {
        CommunityApi.loadPostInfo(context, itemType, itemId, new StatusCallbackAdapter(callback));
    }

    /**
     * 获取书圈帖子列表
     */
    public static void getInvitationList(Context context, String itemType, String itemId, String page, String pageSize, Callbacks.StatusCallback callback) {
        CommunityApi.loadPosts(context, itemType, itemId, page, pageSize, new StatusCallbackAdapter(callback));
    }

    /**
     * 书籍详情页的帖子列表
     */
    public static void getPostList(Context context, String itemType, String itemId, String page, String pageSize, Callbacks.StatusCallback callback) {
        // Makes exactly the same request as getInvitationList, so a change to one's forwarding
        // likely belongs in the other too.
        CommunityApi.loadPosts(context, itemType, itemId, page, pageSize, new StatusCallbackAdapter(callback));
    }

    /**
     * 帖子点赞
     */
    public static void likeInvitation(Context context, String commentId, String star, String itemId, String itemType, String postId, Callbacks.StatusCallback callback) {
        // Arguments are passed on in the order they arrive; starPost below makes the identical
        // call.
        CommunityApi.starComment(context, commentId, star, itemId, itemType, postId, new StatusCallbackAdapter(callback));
    }

    /**
     * 帖子点赞
     */
    public static void starPost(Context context, String commentId, String star, String itemId, String itemType, String postId, Callbacks.StatusCallback callback) {
        CommunityApi.starComment(context, commentId, star, itemId, itemType, postId, new StatusCallbackAdapter(callback));
    }

    /**
     * 发帖
     */
    public static void publishInvitation(Context context, String content, String itemId, String itemType, String tagId, String title, Callbacks.StatusCallback callback) {
        // content, itemId, itemType, tagId and title are forwarded in the order received, with no
        // checks.
        CommunityApi.publishPost(context, content, itemId, itemType, tagId, title, new StatusCallbackAdapter(callback));
    }
}
