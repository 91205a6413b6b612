/*
 * Like toggle for a reply row's like view. It ignores taps while the row's shared lock is held.
 * Otherwise it takes the lock, flips the reply's star flag and sends the new state with
 * CommentRequest.starReply. StarCallback then releases the lock and updates the count.
 */
package cn.lannenia.novel.module.community;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.request.CommentRequest;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

class StarClickListener implements View.OnClickListener {

    final ParagraphCommentReplyAdapter adapter;
    /**
     * Shared with CommentClickListener and its reply dialog for the same row, so only one like
     * request per row runs at a time.
     */
    final boolean[] clicked;
    final ParagraphsBean.ParagraphPreviewRepliesBean reply;
    final TextView starCount;

    StarClickListener(ParagraphCommentReplyAdapter adapter, boolean[] clicked, ParagraphsBean.ParagraphPreviewRepliesBean reply, TextView starCount) {
        this.adapter = adapter;
        this.clicked = clicked;
        this.reply = reply;
        this.starCount = starCount;
    }

    @Override
    public void onClick(View view) {
        if (clicked[0]) {
            Log.e("onClick", "被拦截了");
            return;
        }
        clicked[0] = true;
        if (reply.star == 0) { // 点赞
            reply.star = 1;
        } else {
            reply.star = 0;
        }
        // The flag is already flipped, so the request sends the wanted state, e.g. "1" for a new
        // like; the lock stays held until StarCallback answers.
        CommentRequest.starReply(adapter.activity, adapter.chapterId, adapter.bookId, reply.comment_id + "", adapter.paragraphId, reply.reply_id + "", reply.star + "",
                new StarCallback(this));
    }
}
