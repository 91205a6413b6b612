/*
 * Handles the comment button in the paragraph popup. It closes the popup, then either asks a
 * device-mode user to log in or opens a paragraph comment dialog quoting the selected text. The
 * dialog and its submit callback later read the held range (beans) and quote back through this
 * listener.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.view.View;

import cn.lannenia.novel.basecomponent.prefs.UserInfoPrefs;
import cn.lannenia.novel.netunit.bean.ParagraphCommitCountBean;

class CommentButtonClickListener implements View.OnClickListener {
    ParagraphCommitCountBean.ParagraphCommitCountBeans beans;
    String quote;
    CommentPopupWindow popup;
    final TextLongClickListener textListener;
    CommentButtonClickListener(TextLongClickListener textListener,CommentPopupWindow popup,String quote,ParagraphCommitCountBean.ParagraphCommitCountBeans beans){
        this.textListener=textListener;
        this.popup=popup;
        this.quote=quote;
        this.beans=beans;

    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // Phone mode "device" is treated as not logged in, so the login prompt is shown instead of
        // the input dialog.
        if ("device".equals(UserInfoPrefs.getInstance(ReaderPageAdapter.getActivity(textListener.adapter)).getPhoneMode())) {
            CommentLoginDialog commentLoginDialog=new CommentLoginDialog(this,ReaderPageAdapter.getActivity(textListener.adapter), "发表评论需要先登录", "登录", "取消","根据《网络安全法》社区发言规定");
            commentLoginDialog.show();
            return;
        }

        ParagraphCommentInputDialog  inputDialog=new ParagraphCommentInputDialog(this,ReaderPageAdapter.getActivity(textListener.adapter),quote);
        inputDialog.show();
    }
}
