package cn.lannenia.novel.basecomponent.ui.viewpagerindicator;

import android.view.View;

/**
 * location: cn.lannenia.novel.basecomponent.ui.viewpagerindicator
 */
class TabClickHandler implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickHandler(TabPageIndicator owner) {
        this.indicator = owner;
    }

    @Override
    public void onClick(View clickedView) {
        // addTab attaches this handler only to TabTextViews, so the cast holds.
        TabPageIndicator.TabTextView tabTextView = (TabPageIndicator.TabTextView) clickedView;
        // The pager item is read before switching, so tapping the shown page reports a reselect.
        final int oldSelected = indicator.viewPager.getCurrentItem();
        final int newSelected = tabTextView.getIndex();

        if (indicator.tabListener != null) {
            if (oldSelected == newSelected) {
                indicator.tabListener.onTabReselected(newSelected);
            } else {
                indicator.tabListener.onTabSelected(newSelected);
            }
        }

        indicator.viewPager.setCurrentItem(newSelected, true);


    }
}
