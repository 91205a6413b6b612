/*
 * Runnable that, when run, fades the activity's journal image to hidden over a 1000 ms animation,
 * using the activity it was built with.
 */
package cn.lannenia.novel;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.ViewAnimUtils;

class HintHideTask implements Runnable {

    final MainActivity activity;

    HintHideTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewAnimUtils.animateVisibility(activity.journalImage, ViewAnimUtils.VisibilityState.STATE_HIDDEN, 1000);
    }
}
