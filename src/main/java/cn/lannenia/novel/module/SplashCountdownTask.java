/*
 * Drives the skip-countdown label on the splash ad view, one step per run.
 */
package cn.lannenia.novel.module;

import android.view.View;

class SplashCountdownTask implements Runnable
{
    final SplashADView splashView;
    private int countdownSeconds;

    SplashCountdownTask(SplashADView splashView)
    {
        this.splashView = splashView;
        countdownSeconds = 6;
    }

    @Override
    public void run()
    {
        // The count is decremented before it is shown, so the first run displays "5 | 跳过". The run
        // that reaches 0 stops re-posting showTask and fires closeListener if one is set.
        countdownSeconds--;
        splashView.skipView.setVisibility(View.VISIBLE);
        splashView.skipView.setText(countdownSeconds + " | 跳过");
        if (countdownSeconds > 0)
        {
            splashView.rootLayout.postDelayed(splashView.showTask, 1000);
        } else
        {
            if (splashView.closeListener != null)
                splashView.closeListener.onClose();
        }
    }
}
