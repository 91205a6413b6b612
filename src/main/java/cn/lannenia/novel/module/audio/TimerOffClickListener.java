/*
 * Resets every sleep timer option without highlighting one and passes 0 to the dialog's
 * onTimerSelected.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

class TimerOffClickListener implements View.OnClickListener
{
    final SleepTimerDialog dialog;

    TimerOffClickListener(SleepTimerDialog sleeptimerdialog)
    {
        dialog = sleeptimerdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.resetOptionViews();
        dialog.onTimerSelected(0);
    }
}
