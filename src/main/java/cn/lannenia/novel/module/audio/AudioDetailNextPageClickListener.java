/*
 * Each click moves the detail page's recommendation list to its next group, wrapping after the
 * last one, and then reports the click.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class AudioDetailNextPageClickListener implements View.OnClickListener {
    final AudioDetailActivity activity;

    AudioDetailNextPageClickListener(AudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // pageIndex advances only while a next group exists. With three groups and pageIndex 2, a
        // size of 3 is not greater than 3, so group 0 is shown again. Statistics are set before
        // the adapter gets the new rows.
        if(activity.recAdapter != null && activity.recommendGroups != null && activity.recommendGroups.size() > 0)
            if(activity.recommendGroups.size() > activity.pageIndex + 1)
            {
                activity.recAdapter.setStatisticsData(activity.recommendGroups.get(activity.pageIndex + 1), "70006");
                activity.recAdapter.setNewData(activity.recommendGroups.get(activity.pageIndex + 1));
                activity.pageIndex = activity.pageIndex + 1;
            } else
            {
                activity.pageIndex = 0;
                activity.recAdapter.setStatisticsData(activity.recommendGroups.get(activity.pageIndex), "70006");
                activity.recAdapter.setNewData(activity.recommendGroups.get(activity.pageIndex));
            }
        // Sent on every click, even when there were no groups to page.
        PeacockEventReporter.reportSimpleClick("70006", "-1004", "", "");
    }
}
