/*
 * Moves the similar-book list to its next group of three on each click, wrapping to the first
 * group after the last. It then reports the click with codes "70008" and "-1004".
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class RecommentNextClickListener implements View.OnClickListener {
    final RecommentActivity activity;

    RecommentNextClickListener(RecommentActivity recommentActivity) {
        activity = recommentActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.similarBookAdapter != null && activity.bookDetailRecGroups != null && activity.bookDetailRecGroups.size() > 0) {
            // With 3 groups at offset 2, offset + 1 = 3 is not below the size, so the offset
            // resets to 0 and the first group shows again. Both branches set the report data, with
            // element code "-1032", before setting the new data.
            if (activity.bookDetailRecGroups.size() > activity.bookDetailOffset + 1) {
                activity.similarBookAdapter.setReportData(activity.bookDetailRecGroups.get(activity.bookDetailOffset + 1), "70008", "-1032");
                activity.similarBookAdapter.setNewData(activity.bookDetailRecGroups.get(activity.bookDetailOffset + 1));
                activity.bookDetailOffset++;
            } else {
                activity.bookDetailOffset = 0;
                activity.similarBookAdapter.setReportData(activity.bookDetailRecGroups.get(activity.bookDetailOffset), "70008", "-1032");
                activity.similarBookAdapter.setNewData(activity.bookDetailRecGroups.get(activity.bookDetailOffset));
            }
        }
        // Reported on every click, even when no groups are loaded.
        PeacockEventReporter.reportSimpleClick("70008", "-1004", "", "");

    }
}
