/*
 * Click listener that runs the splash activity's mainTask synchronously, on the UI thread that
 * delivers the click.
 */
package cn.lannenia.novel.module;

import android.view.View;

class SplashClickListener implements View.OnClickListener
{
    final SplashActivity splashActivity;

    SplashClickListener(SplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View v)
    {
        splashActivity.mainTask.run();
    }
}
