/*
 * Dismisses the dialog it was built with when its button is clicked. CanBuyCallback uses it for
 * the cancel button of the low-balance prompt.
 */
package cn.lannenia.novel.module.bookdetail;

import android.view.View;

import cn.lannenia.novel.basecomponent.ui.CustomDialog;

class CancelDialogListener implements View.OnClickListener {
    final CanBuyCallback callback;
    final CustomDialog customDialog;

    CancelDialogListener(CanBuyCallback callback, CustomDialog customDialog) {
        this.callback = callback;
        this.customDialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        customDialog.dismiss();
    }
}
