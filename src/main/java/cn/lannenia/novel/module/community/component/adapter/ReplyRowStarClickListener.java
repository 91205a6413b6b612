/*
 * Toggles a star from a reply row. It refuses while the shared busy flag is set, flips the reply's
 * star in place, sends that value, and lets StarRequestCallback apply the count or revert.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

class ReplyRowStarClickListener implements View.OnClickListener {
    final ParagraphCommentReplyAdapter adapter;
    final boolean[]clickBlocked;
    final ParagraphsBean.ParagraphPreviewRepliesBean reply;
    final TextView starView;
    ReplyRowStarClickListener(ParagraphCommentReplyAdapter adapter,boolean[]clickBlocked,ParagraphsBean.ParagraphPreviewRepliesBean reply, TextView starView){
        this.adapter=adapter;
        this.clickBlocked=clickBlocked;
        this.reply=reply;
        this.starView=starView;
    }
    @Override
    public void onClick(View v) {
        if (clickBlocked[0]) {
            Log.e("onClick", "被拦截了");
            return;
        }
        clickBlocked[0] = true;
        // Example: star 0 becomes 1 and "1" is sent. On failure, StarRequestCallback turns it back
        // to 0.
        if (reply.star == 0) {
            reply.star = 1;
        } else {
            reply.star = 0;
        }
        ParagraphCommentApi.starParagraphComment(adapter.activity, adapter.sourceType, adapter.sourceId, reply.comment_id + "", adapter.paragraphId, reply.reply_id + "", reply.star + "", new StarRequestCallback(this));
    }
}
