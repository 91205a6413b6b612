/*
 * Resets every sleep timer option, highlights timer60View and passes 3 to onTimerSelected. Across
 * the timer listeners the passed values are 0, 1, 2, 3, 5 and 6.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.R;

class TimerSixtyMinClickListener implements View.OnClickListener
{
    final SleepTimerDialog dialog;

    TimerSixtyMinClickListener(SleepTimerDialog sleeptimerdialog)
    {
        dialog = sleeptimerdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.resetOptionViews();
        dialog.timer60View.setTextColor(dialog.context.getResources().getColor(R.color.text_color_f03040));
        dialog.onTimerSelected(3);
    }
}
