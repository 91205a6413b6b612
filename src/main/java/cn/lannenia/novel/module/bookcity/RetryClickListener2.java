/*
 * Retry button on the network-error view; it restarts the feed as a first load through
 * loadRecommend.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final RecommendFragment fragment;

    RetryClickListener2(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    public void onClick(View view) {
        fragment.loadRecommend();
    }
}
