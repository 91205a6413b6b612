/*
 * Reply dialog opened from a reply row. Its send, report, share and like actions read the
 * adapter's book, chapter and paragraph ids and the reply's ids through the listener that created
 * it. Sending posts a reply through CommentRequest.sendReply with ReplyCallback. Liking flips the
 * reply's star flag and sends it with LikeCallback, guarded by the row's shared lock. Report and
 * share each record a click event first.
 */
package cn.lannenia.novel.module.community;

import android.app.Activity;
import android.util.Log;

import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistic;
import cn.lannenia.novel.request.CommentRequest;

import org.json.JSONObject;

class CommentReplyDialog extends CommentInputDialog {
    /**
     * Only link to the row: through it the dialog reaches the adapter, the reply, the lock array
     * and the like-count view.
     */
    final CommentClickListener listener;

    CommentReplyDialog(CommentClickListener listener, Activity context, String content, String attachTitle, int likeState, String likeTitle) {
        super(context, content, attachTitle, likeState, likeTitle);
        this.listener = listener;
    }

    @Override
    public void onSend(String s) {
        // Numeric ids become strings by appending an empty string, while the typed text s is sent
        // unchanged.
        CommentRequest.sendReply(listener.adapter.activity, listener.adapter.chapterId, listener.adapter.bookId, listener.reply.comment_id + "", s, listener.adapter.paragraphId, listener.reply.reply_id + "",
                new ReplyCallback(this));
    }

    @Override
    public void onReport() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reply_type", "2");
            DmpStatistic.trackClickEvent("70008", "-1108", "", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The report dialog receives the reply text plus its comment id and author uid as strings.
        ReportDialog reportDialog = new ReportDialog(listener.adapter.activity, true, listener.reply.content, listener.reply.comment_id + "", listener.reply.uid + "", "3");
        reportDialog.show();
    }

    @Override
    public void onShare() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reply_type", "2");
            DmpStatistic.trackClickEvent("70008", "-1107", "", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is closed before the share screen starts; that screen gets type 1 plus the
        // ids that identify this reply.
        dismiss();
        // 跳转到分享页
        CommentShareActivity.start(listener.adapter.activity, 1, listener.adapter.chapterId, listener.adapter.bookId, listener.reply.comment_id + "", listener.adapter.paragraphId, listener.reply.reply_id + "");
    }

    @Override
    public void onStar() {
        // This is the same array StarClickListener checks, so a tap here and one on the row's like
        // view cannot send two requests at once; while one is pending the tap is only logged.
        if (listener.clicked[0]) {
            Log.e("onClick", "被拦截了");
            return;
        }
        listener.clicked[0] = true;
        // The flag is flipped before the request so the request carries the new state: 0 becomes 1
        // and any other value becomes 0. Only LikeCallback releases the lock taken above.
        if (listener.reply.star == 0) { // 点赞
            listener.reply.star = 1;
        } else {
            listener.reply.star = 0;
        }

        CommentRequest.starReply(listener.adapter.activity, listener.adapter.chapterId, listener.adapter.bookId, listener.reply.comment_id + "", listener.adapter.paragraphId + "", listener.reply.reply_id + "", listener.reply.star + "",
                new LikeCallback(this));
    }
}
