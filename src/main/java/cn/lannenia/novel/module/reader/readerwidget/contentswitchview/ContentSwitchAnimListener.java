/*
 * Finishes a page swipe in a ContentSwitchView. locked is true while the animation runs. At its
 * end, the pages list and the child views are trimmed, and currentView and currentPage are set for
 * the new position.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.animation.Animator;
import android.view.View;

/**
 * 滑动动画监听
 */
class ContentSwitchAnimListener implements Animator.AnimatorListener {
    final ContentSwitchView switchView;
    final int targetIndex;

    ContentSwitchAnimListener(ContentSwitchView switchView, int targetIndex) {
        this.switchView = switchView;
        this.targetIndex = targetIndex;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        switchView.locked = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switchView.locked = false;
        // targetIndex 0 means the swipe went to the first page. The last page is dropped from both
        // the view tree and pages, and currentPage becomes 2.
        if (targetIndex == 0) {
            switchView.currentView = switchView.pages.get(0);
            // removeView runs before pages.remove because it looks up the view in the list by that
            // same index.
            switchView.removeView((View) switchView.pages.get(switchView.pages.size() - 1));
            switchView.pages.remove(switchView.pages.size() - 1);
            switchView.currentPage = 2;
        } else {
            // From currentPage 2, pages[1] becomes current and nothing is removed. From any other
            // currentPage, pages[2] becomes current and pages[0] is removed, which shifts the list
            // left. Either way currentPage ends at 1.
            if (switchView.currentPage == 2) {
                switchView.currentView = switchView.pages.get(1);
            } else {
                switchView.currentView = switchView.pages.get(2);
                switchView.removeView((View) switchView.pages.get(0));
                switchView.pages.remove(0);
            }
            switchView.currentPage = 1;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
