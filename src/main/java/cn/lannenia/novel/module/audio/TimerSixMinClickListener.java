/*
 * Resets every sleep timer option, highlights timer6View and passes 6 to the dialog's
 * onTimerSelected.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.R;

class TimerSixMinClickListener implements View.OnClickListener
{
    final SleepTimerDialog dialog;

    TimerSixMinClickListener(SleepTimerDialog sleeptimerdialog)
    {
        dialog = sleeptimerdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.resetOptionViews();
        dialog.timer6View.setTextColor(dialog.context.getResources().getColor(R.color.text_color_f03040));
        dialog.onTimerSelected(6);
    }
}
