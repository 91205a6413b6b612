/*
 * Handles a tap on a reply row's reply view. It closes the adapter's popup dialog if it is open,
 * and sends users whose type is "device" to a login prompt. Other users get a view event recorded
 * and a reply dialog opened for that reply. The listener keeps the adapter, reply, lock array and
 * like-count view so the dialog and its callbacks can reach them.
 */
package cn.lannenia.novel.module.community;

import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.basecomponent.account.UserManager;
import cn.lannenia.novel.basecomponent.statistic.dmp.DmpStatistic;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

import org.json.JSONObject;

class CommentClickListener implements View.OnClickListener {
    final ParagraphCommentReplyAdapter adapter;
    final ParagraphsBean.ParagraphPreviewRepliesBean reply;
    /**
     * One-element lock shared with the StarClickListener of the same row; while its element is
     * true a like request is in flight.
     */
    final boolean[] clicked;
    final TextView starCount;

    CommentClickListener(ParagraphCommentReplyAdapter adapter, ParagraphsBean.ParagraphPreviewRepliesBean reply, boolean[] clicked, TextView starCount) {
        this.adapter = adapter;
        this.reply = reply;
        this.clicked = clicked;
        this.starCount = starCount;
    }

    @Override
    public void onClick(View view) {
        if (adapter.popupDialog != null && adapter.popupDialog.isShowing())
            adapter.popupDialog.dismiss();
        String userType = UserManager.getInstance(adapter.activity).getUserType();
        // The return keeps device-type users out of the reply dialog; they only see the login
        // prompt.
        if ("device".equals(userType)) {
            new LoginPromptDialog(this, adapter.activity, "发表评论需要先登录", "登录", "取消", "根据《网络安全法》社区发言规定").show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reply_type", "2");
            DmpStatistic.trackViewEvent("70008", "-1106", "", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new CommentReplyDialog(this,adapter.activity, reply.content, reply.avatar, reply.star, reply.nickname).show();
    }
}
