/*
 * Clears the sleep timer dialog's option highlighting through resetOptionViews, then dismisses it
 * without calling onTimerSelected.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

class TimerCancelClickListener implements View.OnClickListener
{
    final SleepTimerDialog dialog;

    TimerCancelClickListener(SleepTimerDialog sleeptimerdialog)
    {
        dialog = sleeptimerdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.resetOptionViews();
        dialog.dismiss();
    }
}
