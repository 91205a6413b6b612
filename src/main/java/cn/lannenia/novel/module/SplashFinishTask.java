/*
 * Closes the splash ad view through its listener, unless adTicked is already set or no listener is
 * registered.
 */
package cn.lannenia.novel.module;

class SplashFinishTask implements Runnable
{
    final SplashADView splashView;

    SplashFinishTask(SplashADView splashView)
    {
        this.splashView = splashView;
    }

    @Override
    public void run()
    {
        if (!splashView.adTicked && splashView.closeListener != null)
        {
            splashView.closeListener.onClose();
        }
    }
}
