/*
 * Posted with a delay after a pull-to-refresh to hide the fragment's new-books count banner,
 * playing the exit animation as it goes.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

class HideCountTextRunnable implements Runnable {
    final RecommendLoadCallback owner;

    HideCountTextRunnable(RecommendLoadCallback recommendLoadCallback) {
        this.owner = recommendLoadCallback;
    }

    public void run() {
        owner.fragment.countView.setVisibility(View.GONE);
        owner.fragment.countView.startAnimation(owner.fragment.exitAnimation);
    }
}
