/*
 * Finishes the reader menu's hide animation. At the start the background's click listener is
 * removed; at the end the menu frame becomes invisible, menuShown is cleared and the pop layout is
 * hidden.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;
import android.view.animation.Animation;

class HideBarAnimationListener implements Animation.AnimationListener {
    final ReadActivity activity;
    HideBarAnimationListener(ReadActivity activity) {this.activity = activity;}

    @Override
    public void onAnimationStart(Animation animation) {
        // Without the listener, taps on the background cannot restart the bar animations while
        // this one runs; ShowBarAnimationListener installs it again.
        activity.menuBackground.setOnClickListener(null);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.menuFrame.setVisibility(View.INVISIBLE);
        activity.menuShown = false;
        activity.popLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
