/*
 * Confirmation dialog that ends the reading session either way: confirming opens the phone-binding
 * screen first, cancelling does not, and both dismiss the dialog and finish ReadActivity.
 */
package cn.lannenia.novel.module.reader;

import android.app.Activity;

import cn.lannenia.novel.module.mine.BindPhoneActivity;

class BindPhoneDialog
        extends ConfirmDialog {

    ReadActivity activity;

    BindPhoneDialog(ReadActivity activity, Activity context, String title, String tips) {
        super(context, title, null, null, tips);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        BindPhoneActivity.start(activity.activity);
        dismiss();
        activity.finish();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        dismiss();
        activity.finish();
    }
}
