/*
 * Jumps the feed to its first row when the scroll-to-top button is tapped, hides the button with
 * its animation and reports the click.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.ViewAnimUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class ScrollTopClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    ScrollTopClickListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    public void onClick(View view) {
        // The list jumps without smooth scrolling, and the button is hidden here because the
        // scroll listener would hide it anyway once the first row shows.
        fragment.layoutManager.scrollToPosition(0);
        fragment.scrollTopView.setVisibility(View.GONE);
        ViewAnimUtils.animateVisibility(fragment.scrollTopView, ViewAnimUtils.VisibilityState.STATE_HIDDEN, 1000L);
        //Feed流回到顶部
        PeacockEventReporter.reportSimpleClick(
                "70011", "-1057", "", "");
    }
}
