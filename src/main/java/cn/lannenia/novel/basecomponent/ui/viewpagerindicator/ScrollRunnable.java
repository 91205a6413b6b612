package cn.lannenia.novel.basecomponent.ui.viewpagerindicator;

import android.view.View;

/**
 * Scrolls the indicator so that the tab view sits in its middle, then clears itself from the
 * indicator.
 */
class ScrollRunnable implements Runnable {
    private final TabPageIndicator indicator;
    private final View tabView;

    ScrollRunnable(TabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        final int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.scrollRunnable = null;
    }
}
