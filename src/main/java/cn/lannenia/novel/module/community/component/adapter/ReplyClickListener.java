/*
 * Handles a tap on a row's reply button. It closes the comment list popup, then either shows a
 * login prompt to device-mode users or logs a view event and opens the reply dialog for this item.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.view.View;
import android.widget.TextView;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.basecomponent.statistic.dmp.StatisticTracker;
import cn.lannenia.novel.netunit.bean.ParagraphsBean;

import org.json.JSONObject;

class ReplyClickListener implements View.OnClickListener {
    /**
     * Kept so the dialogs opened here can reach the adapter's ids, the bound reply, the shared
     * busy flag and the row's star count view.
     */
    final ParagraphCommentReplyAdapter adapter;
    final ParagraphsBean.ParagraphPreviewRepliesBean reply;
    final boolean[]clickBlocked;
    final TextView starView;
    ReplyClickListener(ParagraphCommentReplyAdapter adapter,ParagraphsBean.ParagraphPreviewRepliesBean reply,boolean[]clickBlocked,TextView starView){
        this.adapter=adapter;
        this.reply=reply;
        this.clickBlocked=clickBlocked;
        this.starView=starView;
    }
    @Override
    public void onClick(View v) {
        //1.关闭 评论列表弹窗
        if (adapter.popupDialog != null && adapter.popupDialog.isShowing()) {
            // The popup is closed before either dialog opens, whichever branch runs.
            adapter.popupDialog.dismiss();
        }
        //2.检测用户是否已登录
        if ("device".equals(UserInfoPrefs.getInstance(adapter.activity).getPhoneMode())) {
            new LoginPromptDialog(this,adapter.activity, "发表评论需要先登录", "登录", "取消", "根据《网络安全法》社区发言规定").show();
        } else {
            try {
                JSONObject rootObj = new JSONObject();
                rootObj.put("reply_type", "2");
                StatisticTracker.trackView("70008", "-1106", "", rootObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ReplyDialog(this,adapter.activity, reply.content, reply.avatar, reply.star, reply.nickname).show();
        }

    }
}
