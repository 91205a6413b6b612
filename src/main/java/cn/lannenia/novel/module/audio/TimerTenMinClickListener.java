/*
 * Resets every sleep timer option, highlights timer10View and passes 1 to the dialog's
 * onTimerSelected.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.R;

class TimerTenMinClickListener implements View.OnClickListener
{
    final SleepTimerDialog dialog;

    TimerTenMinClickListener(SleepTimerDialog sleeptimerdialog)
    {
        dialog = sleeptimerdialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.resetOptionViews();
        dialog.timer10View.setTextColor(dialog.context.getResources().getColor(R.color.text_color_f03040));
        dialog.onTimerSelected(1);
    }
}
