/*
 * Forwards a tap on the dialog's female option to SexDialog.onFemaleSelected, whose body is empty.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

/**
 * Delegate for female dialog option.
 */
class SexFemaleClickListener implements View.OnClickListener
{
    final SexDialog dialog;

    SexFemaleClickListener(SexDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.onFemaleSelected();
    }
}
