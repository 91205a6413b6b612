/*
 * Resets every sleep timer option, highlights timer5View and passes 5 to the dialog's
 * onTimerSelected.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.R;

class TimerFiveMinClickListener implements View.OnClickListener
{
    final SleepTimerDialog dialog;

    TimerFiveMinClickListener(SleepTimerDialog sleeptimerdialog)
    {
        dialog = sleeptimerdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.resetOptionViews();
        dialog.timer5View.setTextColor(dialog.context.getResources().getColor(R.color.text_color_f03040));
        dialog.onTimerSelected(5);
    }
}
