/*
 * Resets every sleep timer option, highlights timer30View and passes 2 to the dialog's
 * onTimerSelected.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.R;

class TimerThirtyMinClickListener implements View.OnClickListener
{
    final SleepTimerDialog dialog;

    TimerThirtyMinClickListener(SleepTimerDialog sleeptimerdialog)
    {
        dialog = sleeptimerdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.resetOptionViews();
        dialog.timer30View.setTextColor(dialog.context.getResources().getColor(R.color.text_color_f03040));
        dialog.onTimerSelected(2);
    }
}
