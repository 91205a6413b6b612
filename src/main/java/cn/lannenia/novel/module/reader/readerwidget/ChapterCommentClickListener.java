/*
 * Handles a tap on the comment button of a paragraph popup from ParagraphLongClickListener2. It
 * first closes the popup. Users whose phone mode is "device" then get a login prompt, and all
 * others get ChapterCommentDialog. The selected text and its comment-count entry are carried on to
 * those dialogs.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;

/**
 * 弹出发表评论Dialog
 */
class ChapterCommentClickListener implements View.OnClickListener {
    /**
     * Package-visible so the dialogs and CommentPublishCallback can reach the adapter and the page
     * through it.
     */
    final ParagraphLongClickListener2 longListener;
    final ParagraphCommitCountBean.ParagraphCommitCountBeans beans;
    private final String content;
    private final CommentPopupWindow popup;

    ChapterCommentClickListener(ParagraphLongClickListener2 longListener, CommentPopupWindow popup, String content, ParagraphCommitCountBean.ParagraphCommitCountBeans commitBean) {
        this.beans = commitBean;
        this.longListener = longListener;
        this.content = content;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Closed before either dialog opens, so the popup does not stay on screen behind it.
        popup.dismiss();
        //设备号登录，不允许发表评论
        if ("device".equals(UserInfoPrefs.getInstance(longListener.adapter.getActivity()).getPhoneMode())) {
            new ChapterLoginDialog(this, longListener.adapter.getActivity(), "发表评论需要先登录", "登录", "取消", "根据《网络安全法》社区发言规定").show();
        } else {
            new ChapterCommentDialog(this, longListener.adapter.getActivity(), content).show();
        }
    }
}
