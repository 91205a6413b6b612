/*
 * Drives a simulated progress rise while a page loads: the animated 0–1 value is scaled to 0–90,
 * e.g. 0.5 gives 45, and the bar only ever moves up.
 */
package cn.lannenia.novel.module.webview;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final WebViewActivity activity;

    ProgressAnimatorListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int percent = (int) ((Float) valueAnimator.getAnimatedValue() * 90);
        if (percent > activity.progressBar.getProgress()) {
            activity.progressBar.setProgress(percent);
        }
    }
}
