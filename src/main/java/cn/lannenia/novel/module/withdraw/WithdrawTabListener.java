/*
 * Tab listener for the withdraw screen: tapping the tab that is already selected calls onAction on
 * the fragment at that position, while selecting a new tab does nothing here.
 */
package cn.lannenia.novel.module.withdraw;

import cn.lannenia.novel.basecomponent.ui.viewpagerindicator.TabPageIndicator;
import cn.lannenia.novel.module.bookcity.ActionCallback;

class WithdrawTabListener implements TabPageIndicator.OnTabClickListener {
    final WithdrawActivity activity;

    WithdrawTabListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(int position) {
        this.activity.fragments.get(position).onAction();
    }

    @Override
    public void onTabSelected(int position) {

    }
}
