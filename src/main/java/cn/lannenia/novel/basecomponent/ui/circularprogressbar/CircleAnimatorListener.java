package cn.lannenia.novel.basecomponent.ui.circularprogressbar;

import android.animation.Animator;

/**
 * location: cn.lannenia.novel.basecomponent.ui.circularprogressbar
 */
class CircleAnimatorListener implements Animator.AnimatorListener {
    /**
     * Set only by a cancel and cleared at each start, so one cancel does not suppress later runs.
     */
    private boolean cancelled;
    final CircularProgressBar owner;

    CircleAnimatorListener(CircularProgressBar owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator calls onAnimationEnd after onAnimationCancel too, so the ratio resets either
        // way, but only a finish that was not cancelled stops the owner.
        this.owner.setEndRatio(0.0f);
        if (!this.cancelled) {
            this.owner.stop();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
