/*
 * Reply dialog for one paragraph-comment reply, built from the listener that opened it, so every
 * action reads the adapter's source and paragraph ids and the bound reply. Submitting posts the
 * text as a reply keyed by comment id and reply id, and ReplySuccessCallback handles the result.
 * The star toggle shares the row's busy flag and flips the reply's star before sending it.
 * ReplyDialogStarCallback then settles the count or reverts the flag.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.app.Activity;
import android.util.Log;

import cn.lannenia.novel.api.ParagraphCommentApi;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.comment.dialog.CommentReplyDialog;
import cn.lannenia.novel.comment.dialog.ReportDialog;
import cn.lannenia.novel.module.community.ui.CommentShareActivity;

import org.json.JSONObject;

class ReplyDialog extends CommentReplyDialog {
    final ReplyClickListener listener;
    ReplyDialog(ReplyClickListener listener,Activity activity,String replyContent,String avatarUrl,int replyStarStatus,String nickname){
        super(activity,replyContent,avatarUrl,replyStarStatus,nickname);
        this.listener=listener;
    }
    @Override
    public void submitReply(String content) {
        // Ids are sent as strings. The dialog stays open until ReplySuccessCallback dismisses it
        // on success.
        ParagraphCommentApi.replyToParagraphComment(listener.adapter.activity, listener.adapter.sourceType, listener.adapter.sourceId, listener.reply.comment_id + "", content,listener.adapter.paragraphId, listener.reply.reply_id + "", new ReplySuccessCallback(this));

    }

    @Override
    public void insertFace() {
        try {
            JSONObject rootObj = new JSONObject();
            rootObj.put("reply_type", "2");
            StatisticTracker.trackClick("70008", "-1108", "", rootObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Despite the hook's name, this logs a click and opens a ReportDialog built from the
        // reply's content, comment id and author uid.
        new ReportDialog(listener.adapter.activity, true, listener.reply.content, listener.reply.comment_id + "", listener.reply.uid + "", "3").show();
    }

    @Override
    public void openMore() {
        try {
            JSONObject rootObj = new JSONObject();
            rootObj.put("reply_type", "2");
            StatisticTracker.trackClick("70008", "-1107", "", rootObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismissed before the share screen starts. submitReply, by contrast, waits for the server
        // before closing.
        dismiss();
        CommentShareActivity.start(listener.adapter.activity, 1, listener.adapter.sourceType, listener.adapter.sourceId, listener.reply.comment_id + "", listener.adapter.paragraphId, listener.reply.reply_id + "");
    }

    @Override
    public void switchMode() {
        // Same guard as ReplyRowStarClickListener on the shared flag. A row tap and this dialog never run
        // star requests for the same reply at once.
        if (listener.clickBlocked[0]) {
            Log.e("onClick", "被拦截了");
            return;
        }
        listener.clickBlocked[0] = true;
        //点赞请求
        if (listener.reply.star == 0) {
            // Flipping first means the request carries the new state. The callback's onError flips
            // it back.
            listener.reply.star = 1;
        } else {
            listener.reply.star = 0;
        }

        // Sends the flipped value. ReplyDialogStarCallback then updates the count, the dialog style and
        // the row.
        ParagraphCommentApi.starParagraphComment(listener.adapter.activity, listener.adapter.sourceType, listener.adapter.sourceId, listener.reply.comment_id + "", listener.adapter.paragraphId + "", listener.reply.reply_id + "", listener.reply.star + "", new ReplyDialogStarCallback(this));

    }
}
