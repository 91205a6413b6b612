/*
 * Handles a tap on a preview reply's like label with an optimistic toggle. The shared one-element
 * flag blocks further taps while a request is pending. The bean's star is flipped first and the
 * new value is sent through CommunityCommentApi.starChapterComment, together with the adapter's
 * bookId and chapterId. ReplyStarCallback then updates the count or flips star back, and clears
 * the flag.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.api.CommunityCommentApi;
import cn.lannenia.novel.netunit.bean.CharpterCommentBean;

class ReplyStarClickListener implements View.OnClickListener{
    /**
     * Shared with ReplyStarCallback; element 0 is true from the tap until the request reports
     * success or error.
     */
    final boolean[] starLocked;
    final CharpterCommentBean.CharpterPreviewRepliesBean reply;

    final TextView starView;
    final ChapterCommentReplyAdapter replyAdapter;


    ReplyStarClickListener(final ChapterCommentReplyAdapter replyAdapter,final boolean[] starLocked, final CharpterCommentBean.CharpterPreviewRepliesBean reply,final TextView starView) {
        this.replyAdapter = replyAdapter;
        this.starLocked = starLocked;
        this.reply = reply;
        this.starView = starView;
    }

    @Override
    public void onClick(View v) {

        //防止快速重复点击
        if(starLocked[0]){
            Log.e("onClick","被拦截了");
            return;
        }
        starLocked[0] = true;
        // Flipped before the request so the value sent is the requested new state: 0 sends "1", 1
        // sends "0".
        if (reply.star == 0) {
            reply.star = 1;
        } else {
            reply.star = 0;
        }
        // The numeric ids are turned into strings by concatenation; the fixed "book" argument is
        // passed on every request.
        CommunityCommentApi.starChapterComment(replyAdapter.activity, replyAdapter.bookId, reply.comment_id + "",
                reply.star + "", replyAdapter.chapterId, "book", reply.reply_id + "", new ReplyStarCallback(this));
    }
}
