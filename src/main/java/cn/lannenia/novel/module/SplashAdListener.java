/*
 * Drives the owning SplashActivity from splash ad events: dismissal or no ad leads to its
 * mainTask, presentation hides its big image, and each tick updates the skip label. Dismissal
 * while the activity is not resumed only sets jumpPending.
 */
package cn.lannenia.novel.module;

import android.view.View;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 腾讯联盟广告生命周期监听
 */
class SplashAdListener implements SplashADListener {
    final SplashActivity activity;

    SplashAdListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onADDismissed() {
        if (activity.resumed) {
            activity.mainTask.run();
        } else {
            activity.jumpPending = true;
        }
    }

    @Override
    public void onNoAD(AdError error) {
        activity.skipView.setVisibility(View.GONE);
        activity.mainTask.run();
    }

    @Override
    public void onADPresent() {
        activity.bigImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long l) {
        // Rounds the remaining milliseconds to whole seconds, e.g. 2600 shows as 3.
        activity.skipView.setText(String.format("%d | 跳过", Math.round(l / 1000f)));
    }

    @Override
    public void onADExposure() {

    }
}
