/*
 * Login prompt for device-mode users who try to comment in the chapter flow. Confirming opens the
 * login screen on the adapter's activity, and both choices run the base handler before closing the
 * dialog.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.app.Activity;

import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ConfirmDialog;

class ChapterLoginDialog extends ConfirmDialog {
    private final ChapterCommentClickListener clickListener;

    ChapterLoginDialog(ChapterCommentClickListener clickListener, Activity activity, String title, String confirm, String cancel, String statementStr) {
        super(activity, title, confirm, cancel, statementStr);
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Nothing here resumes the comment after login, so the user has to start again from the
        // popup.
        LoginManager.getInstance().openLogin(clickListener.longListener.adapter.getActivity());
        dismiss();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        dismiss();
    }
}
