/*
 * Dismisses the share dialog's loading indicator whenever the share dialog itself is dismissed, by
 * any path.
 */
package cn.lannenia.novel.module.bookdetail;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final ShareImageDialog owner;

    DismissListener(ShareImageDialog shareImageDialog) {
        owner = shareImageDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.loadingDialog.dismiss();
    }
}
