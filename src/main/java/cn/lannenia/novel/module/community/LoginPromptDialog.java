/*
 * Login prompt shown to device-type users before they may reply. The positive button runs the base
 * handler, opens LoginActivity on the adapter's activity and closes; the negative button runs the
 * base handler and closes.
 */
package cn.lannenia.novel.module.community;

import android.app.Activity;

import cn.lannenia.novel.module.mine.LoginActivity;
import cn.lannenia.novel.module.reader.ActionDialog;

class LoginPromptDialog extends ActionDialog {
    final CommentClickListener listener;

    LoginPromptDialog(CommentClickListener listener, Activity context, String plink, String tip,
                      String title, String content) {
        super(context, plink, tip, title, content);
        this.listener = listener;
    }

    @Override
    public void onPositiveClick() {
        super.onPositiveClick();
        LoginActivity.start(listener.adapter.activity);
        dismiss();
    }

    @Override
    public void onNegativeClick() {
        super.onNegativeClick();
        dismiss();
    }
}
