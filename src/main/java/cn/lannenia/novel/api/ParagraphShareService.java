/*
 * Passes paragraph-comment replies and share-info requests on to ParagraphCommentApi, keeping the
 * argument order. Each call wraps the caller's StatusCallback in a new StatusCallbackAdapter, so a
 * success reaches onSuccess, an error reaches onFail and a completion reaches onStart.
 */
package cn.lannenia.novel.api;

import android.content.Context;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

/**
 * 段落评论回复与分享(旧版回调), 由ParagraphCommentApi发送
 */
public class ParagraphShareService {

    /**
     * 回复段落评论
     */
    public static void replyComment(Context context, String itemId, String chapterId, String commentId, String content,
                                    String paragraphId, String replyId, Callbacks.StatusCallback callback) {
        ParagraphCommentApi.replyToParagraphComment(context, itemId, chapterId, commentId, content, paragraphId, replyId, new StatusCallbackAdapter(callback));
    }

    /**
     * 段落评论分享信息
     */
    public static void getParagraphShareInfo(Context context, String itemId, String chapterId, String paragraphId,
                                             String commentId, String replyId, Callbacks.StatusCallback callback) {
        ParagraphCommentApi.shareParagraphComment(context, itemId, chapterId, paragraphId, commentId, replyId, new StatusCallbackAdapter(callback));
    }
}
