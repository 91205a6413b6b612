/*
 * Each click steps similarAdapter to the next group in likeBeanPages, wrapping to the first after
 * the last, and reports the click under the activity's module.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class NodataNextPageClickListener implements View.OnClickListener {
    final NodataRecomentActivity activity;

    NodataNextPageClickListener(NodataRecomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // pageOffset advances only while a next group exists. With two groups and pageOffset 1, a
        // size of 2 is not greater than 2, so pageOffset goes back to 0. Statistics come before
        // setNewData and are tagged "-1032".
        if(activity.similarAdapter != null && activity.likeBeanPages != null && activity.likeBeanPages.size() > 0)
            if(activity.likeBeanPages.size() > activity.pageOffset + 1)
            {
                activity.similarAdapter.setStatisticsDataWithPosition(activity.likeBeanPages.get(activity.pageOffset + 1), activity.module, "-1032");
                activity.similarAdapter.setNewData(activity.likeBeanPages.get(activity.pageOffset + 1));
                activity.pageOffset = activity.pageOffset + 1;
            } else
            {
                activity.pageOffset = 0;
                activity.similarAdapter.setStatisticsDataWithPosition(activity.likeBeanPages.get(activity.pageOffset), activity.module, "-1032");
                activity.similarAdapter.setNewData(activity.likeBeanPages.get(activity.pageOffset));
            }
        PeacockEventReporter.reportSimpleClick(activity.module, "-1004", "", "");
    }
}
