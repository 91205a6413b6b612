/*
 * Forwards a tap on the dialog's male option to SexDialog.onManSelected, whose body is empty.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

/**
 * Delegate for male dialog option.
 */
class SexManClickListener implements View.OnClickListener
{
    final SexDialog dialog;

    SexManClickListener(SexDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.onManSelected();
    }
}
