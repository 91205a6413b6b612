/*
 * Handles a tap on the comment button of the popup shown by ParagraphLongClickListener. It closes
 * the popup, then opens a login prompt for users whose phone mode is "device" and a
 * ParagraphCommentDialog for everyone else. The selected paragraph text and its count entry travel
 * with it.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;

class ParagraphCommentClickListener implements View.OnClickListener {
    /**
     * Package-visible so ParagraphCommentDialog and ParagraphPublishCallback can reach the adapter
     * and the page through it.
     */
    final ParagraphLongClickListener listener;
    final ParagraphCommitCountBean.ParagraphCommitCountBeans beans;
    private final String content;
    private final CommentPopupWindow popup;

    ParagraphCommentClickListener(ParagraphLongClickListener listener, CommentPopupWindow popup, String content, ParagraphCommitCountBean.ParagraphCommitCountBeans commitBean) {
        this.beans = commitBean;
        this.listener = listener;
        this.content = content;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Closed before either dialog opens, so the popup does not stay on screen behind it.
        popup.dismiss();
        //设备号登录，不允许发表评论
        if ("device".equals(UserInfoPrefs.getInstance(listener.adapter.getActivity()).getPhoneMode())) {
            new ParagraphLoginDialog(this, listener.adapter.getActivity(), "发表评论需要先登录", "登录", "取消", "根据《网络安全法》社区发言规定").show();
        } else {
            new ParagraphCommentDialog(this, listener.adapter.getActivity(), content).show();
        }
    }
}
