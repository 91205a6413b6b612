/*
 * Tab listener for BuyBookRecordActivity. Reselecting a tab calls onAction on the fragment at that
 * index, so every fragment in that list must implement ActionCallback. Selecting a tab reports a
 * view event through PeacockEventReporter, with one code for tab 0 and another for every other
 * tab.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.basecomponent.ui.viewpagerindicator.TabPageIndicator;
import cn.lannenia.novel.module.bookcity.ActionCallback;

class TabSwitchCallback implements TabPageIndicator.OnTabClickListener {
    final BuyBookRecordActivity activity;

    TabSwitchCallback(BuyBookRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(int index) {
        ((ActionCallback) activity.fragments.get(index)).onAction();
    }

    @Override
    public void onTabSelected(int index) {
        if (index == 0) {
            PeacockEventReporter.reportSimpleView("70005", "-1039", "", "");
        } else {
            PeacockEventReporter.reportSimpleView("70005", "-1038", "", "");
        }
    }
}
