/*
 * Confirmation dialog shown before commenting without a login. Confirming opens the login screen
 * from the reader activity, and either choice closes the dialog after the base handler runs.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.app.Activity;

import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ConfirmDialog;

class CommentLoginDialog extends ConfirmDialog {
    final CommentButtonClickListener buttonListener;
    CommentLoginDialog(CommentButtonClickListener buttonListener,Activity activity, String title, String yes,  String no, String reason){
        super(activity,title,yes,no,reason);
        this.buttonListener=buttonListener;


    }

    @Override
    public void onConfirm() {
        super.onConfirm();

        // The activity is reached through the button listener's text listener, which is the chain
        // that created this dialog.
        LoginManager.getInstance().openLogin(ReaderPageAdapter.getActivity(buttonListener.textListener.adapter));
        dismiss();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        dismiss();
    }
}
