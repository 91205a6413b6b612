/*
 * Cancel button handler for the free-book removal dialog; it only dismisses the dialog and leaves
 * the book on the shelf.
 */
package cn.lannenia.novel.module.bookself;

import android.view.View;

import cn.lannenia.novel.basecomponent.ui.CustomDialog;

class DialogCancelListener implements View.OnClickListener {

    final ShelfItemClickListener parent;
    final CustomDialog dialog;

    DialogCancelListener(ShelfItemClickListener parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
