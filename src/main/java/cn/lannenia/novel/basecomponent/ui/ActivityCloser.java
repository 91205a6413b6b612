/*
 * Passes the gesture view's close callback to the activity, so finishing a swipe closes it.
 */
package cn.lannenia.novel.basecomponent.ui;

class ActivityCloser implements MyGestureView.OnCloseListener {
    final EFragmentActivity activity;

    ActivityCloser(EFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        activity.close();
    }
}
