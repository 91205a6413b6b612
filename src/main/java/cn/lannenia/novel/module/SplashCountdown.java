/*
 * Counts the splash skip label down by one second per run and posts activity.timeoutTask after
 * 1000 ms while seconds remain. At zero it runs mainTask, or sets jumpPending if the activity is
 * not resumed.
 */
package cn.lannenia.novel.module;

import android.view.View;

class SplashCountdown implements Runnable {
    final SplashActivity activity;

    private int remainingSeconds = 5;

    SplashCountdown(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        // The decrement comes first, so the first run shows 4 and the fifth reaches 0.
        remainingSeconds--;
        activity.skipView.setVisibility(View.VISIBLE);
        activity.skipView.setText(remainingSeconds + " | 跳过");
        if (remainingSeconds > 0) {
            activity.handler.postDelayed(activity.timeoutTask, 1000);
        } else if (activity.resumed) {
            activity.mainTask.run();
        } else {
            activity.jumpPending = true;
        }
    }
}
