/*
 * Dialog shown from EBookActivity. Confirming opens BindPhoneActivity on the host activity. Both
 * confirming and cancelling dismiss the dialog and finish EBookActivity.
 */
package cn.lannenia.novel.module.reader.readerwidget;

import android.app.Activity;

import cn.lannenia.novel.module.mine.BindPhoneActivity;
import cn.lannenia.novel.module.reader.ConfirmDialog;

class BindPhoneDialog extends ConfirmDialog {
    final EBookActivity activity;

    BindPhoneDialog(EBookActivity activity, Activity hostActivity, String message, String tips) {
        super(hostActivity, message, tips);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        BindPhoneActivity.start(activity.hostActivity);
        dismiss();
        activity.finish();
    }

    @Override
    public void cancel() {
        super.cancel();
        // Cancelling also closes the reader, so neither choice keeps the user on the page.
        dismiss();
        activity.finish();
    }
}
