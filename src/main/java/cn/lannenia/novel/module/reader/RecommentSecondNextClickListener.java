/*
 * Moves the like-book list to its next group in lastChapterRecGroups, wrapping back to group 0
 * after the last. It reports the click with the same codes, "70008" and "-1004", that the
 * similar-book next button uses.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class RecommentSecondNextClickListener implements View.OnClickListener {
    final RecommentActivity activity;

    RecommentSecondNextClickListener(RecommentActivity recommentActivity) {
        this.activity = recommentActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.likeBookAdapter != null && activity.lastChapterRecGroups != null && activity.lastChapterRecGroups.size() > 0) {
            // With 2 groups, offset 0 moves to 1. At offset 1, 1 + 1 = 2 is not below the size, so
            // the offset returns to 0. Each switch sets report data with element code "-1033"
            // before the new data.
            if (activity.lastChapterRecGroups.size() > activity.lastChapterOffset + 1) {
                activity.likeBookAdapter.setReportData(activity.lastChapterRecGroups.get(activity.lastChapterOffset + 1), "70008", "-1033");
                activity.likeBookAdapter.setNewData(activity.lastChapterRecGroups.get(activity.lastChapterOffset + 1));
                activity.lastChapterOffset++;
            } else {
                activity.lastChapterOffset = 0;
                activity.likeBookAdapter.setReportData(activity.lastChapterRecGroups.get(activity.lastChapterOffset), "70008", "-1033");
                activity.likeBookAdapter.setNewData(activity.lastChapterRecGroups.get(activity.lastChapterOffset));
            }
        }
        // Sent even when no groups are loaded.
        PeacockEventReporter.reportSimpleClick("70008", "-1004", "", "");

    }
}
