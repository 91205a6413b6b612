package cn.lannenia.novel.basecomponent.common;

import android.view.View;
import android.view.animation.Animation;

/**
 * Detaches the finished fade from its view, leaving the view in the visibility it was given.
 */
class ViewAnimationListener implements Animation.AnimationListener {
    private final View view;

    ViewAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
