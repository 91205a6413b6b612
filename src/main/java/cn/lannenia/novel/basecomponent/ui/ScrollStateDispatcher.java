/*
 * Relays the gesture view's scroll-state changes to the activity's own listener when one is set,
 * and drops them otherwise.
 */
package cn.lannenia.novel.basecomponent.ui;

class ScrollStateDispatcher implements MyGestureView.OnScrollStateListener {
    final EFragmentActivity activity;

    ScrollStateDispatcher(EFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(boolean isScroll) {
        if (activity.onScrollStateChanged != null) {
            activity.onScrollStateChanged.onScrollStateChanged(isScroll);
        }
    }
}
