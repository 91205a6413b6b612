/*
 * Confirmation dialog shown to a signed-out user who taps reply. Confirming opens the login screen
 * and cancelling only closes it. Both paths dismiss the dialog after the base handler runs.
 */
package cn.lannenia.novel.module.community.component.adapter;

import android.app.Activity;

import cn.lannenia.novel.module.mine.login.LoginManager;
import cn.lannenia.novel.module.reader.ConfirmDialog;

class LoginPromptDialog extends ConfirmDialog {
    final ReplyClickListener listener;
    LoginPromptDialog(ReplyClickListener listener,Activity activity,String title,String confirmText,String cancelText,String noticeText){
        super(activity,title,confirmText,cancelText,noticeText);
        this.listener=listener;

    }
    @Override
    public void onConfirm() {
        super.onConfirm();
        // Uses the adapter's activity, reached through the listener, rather than anything held by
        // this dialog.
        LoginManager.getInstance().openLogin(listener.adapter.activity );
        dismiss();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        dismiss();
    }
}
