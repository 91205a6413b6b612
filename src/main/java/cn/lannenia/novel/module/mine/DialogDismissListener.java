/*
 * Click handler that closes a CustomDialog when the view it is set on is tapped, using the dialog
 * given at construction.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

import cn.lannenia.novel.basecomponent.ui.CustomDialog;

class DialogDismissListener implements View.OnClickListener{

    final AboutUsActivity aboutActivity;
    final CustomDialog dialog;

    DialogDismissListener(AboutUsActivity aboutActivity, CustomDialog dialog) {
        this.aboutActivity = aboutActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses on every click, whichever view v fired it.
        dialog.dismiss();
    }

}
