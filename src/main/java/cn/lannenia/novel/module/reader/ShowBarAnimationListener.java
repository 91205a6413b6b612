/*
 * When the menu bars' show animation ends, puts a RestoreBarClickListener on the menu background
 * and reports a view event for the menu.
 */
package cn.lannenia.novel.module.reader;

import android.view.animation.Animation;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class ShowBarAnimationListener implements Animation.AnimationListener {
    final ReadActivity activity;
    ShowBarAnimationListener(ReadActivity activity) {this.activity = activity;}
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A new listener is set each time the animation ends, and HideBarAnimationListener removes
        // it when the hide animation starts.
        activity.menuBackground.setOnClickListener(new RestoreBarClickListener(this));
        PeacockEventReporter.reportSimpleView("70008",
                "-1014", "", "");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
