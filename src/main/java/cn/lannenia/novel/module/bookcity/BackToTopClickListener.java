/*
 * Jumps the BookCityFragment2 list back to its first item when the back-to-top button is tapped.
 * It then hides that button at once and runs the hide animation over 1000 ms. Last, it reports the
 * click through PeacockEventReporter with fixed codes.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.common.ViewAnimUtils;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class BackToTopClickListener implements android.view.View.OnClickListener {
    final BookCityFragment2 fragment;

    BackToTopClickListener(BookCityFragment2 bookCityFragment) {
        this.fragment = bookCityFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.layoutManager.scrollToPosition(0);
        fragment.scrollTopView.setVisibility(View.GONE);
        ViewAnimUtils.animateVisibility(fragment.scrollTopView,
                ViewAnimUtils.VisibilityState.STATE_HIDDEN, 1000L);
        PeacockEventReporter.reportSimpleClick("70011", "-1057", "", "");
    }
}
