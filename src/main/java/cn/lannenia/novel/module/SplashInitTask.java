/*
 * Runnable wrapper that calls the splash activity's fetchConfig whenever it is run.
 */
package cn.lannenia.novel.module;

class SplashInitTask implements Runnable
{
    final SplashActivity splashActivity;

    SplashInitTask(SplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run()
    {
        splashActivity.fetchConfig();
    }
}
