/*
 * Dismisses the dialog it was built with. CanBuyCallback uses it for the cancel button of the
 * purchase confirmation, so clicking it closes the dialog without buying.
 */
package cn.lannenia.novel.module.bookdetail;

import android.view.View;

import cn.lannenia.novel.basecomponent.ui.CustomDialog;

class ThinkAgainListener implements View.OnClickListener {
    final CanBuyCallback callback;
    final CustomDialog customDialog;

    ThinkAgainListener(CanBuyCallback callback, CustomDialog customDialog) {
        this.callback = callback;
        this.customDialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        customDialog.dismiss();
    }
}
