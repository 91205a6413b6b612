/*
 * Click handler for one ChooseDialog row: it runs the row's action if one was given and then
 * dismisses the dialog, so a row with a null action still closes it.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

class ChooseClickListener implements View.OnClickListener {
    final ChooseDialog dialog;
    final ChooseDialog.ChooseAction action;

    ChooseClickListener(ChooseDialog dialog, ChooseDialog.ChooseAction action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            action.onChoose();
        }
        dialog.dismiss();
    }

}
