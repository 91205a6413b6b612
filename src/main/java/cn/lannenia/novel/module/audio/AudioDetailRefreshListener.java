/*
 * A pull-to-refresh gesture on the audio detail page runs the activity's loadDetail request again.
 */
package cn.lannenia.novel.module.audio;

import android.support.v4.widget.SwipeRefreshLayout;

class AudioDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AudioDetailActivity activity;

    AudioDetailRefreshListener(AudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.loadDetail();
    }
}
