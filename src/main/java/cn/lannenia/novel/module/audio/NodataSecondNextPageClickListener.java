/*
 * Each click moves likeAdapter to the next group in similarBeanPages, wrapping after the last, and
 * reports the click under the activity's module.
 */
package cn.lannenia.novel.module.audio;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class NodataSecondNextPageClickListener implements View.OnClickListener {
    final NodataRecomentActivity activity;

    NodataSecondNextPageClickListener(NodataRecomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Nothing on the list changes until the handler has built similarBeanPages, but the report
        // below is still sent.
        if(activity.likeAdapter != null && activity.similarBeanPages != null && activity.similarBeanPages.size() > 0)
            if(activity.similarBeanPages.size() > activity.similarPage + 1)
            {
                // With three pages and similarPage 1, page 2 is shown and similarPage becomes 2.
                // The next click finds 3 not greater than 3 and returns to page 0. Statistics are
                // tagged "-1033" and set before setNewData.
                activity.likeAdapter.setStatisticsDataWithPosition(activity.similarBeanPages.get(activity.similarPage + 1), activity.module, "-1033");
                activity.likeAdapter.setNewData(activity.similarBeanPages.get(activity.similarPage + 1));
                activity.similarPage = activity.similarPage + 1;
            } else
            {
                activity.similarPage = 0;
                activity.likeAdapter.setStatisticsDataWithPosition(activity.similarBeanPages.get(activity.similarPage), activity.module, "-1033");
                activity.likeAdapter.setNewData(activity.similarBeanPages.get(activity.similarPage));
            }
        PeacockEventReporter.reportSimpleClick(activity.module, "-1004", "", "");
    }
}
