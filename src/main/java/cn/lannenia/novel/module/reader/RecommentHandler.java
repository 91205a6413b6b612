/*
 * Handler for RecommentActivity's recommendation lists. Message 1001 fills the like-book list from
 * lastChapterRecs, and message 1002 fills the similar-book list from bookDetailRecs. In each case
 * the raw list goes through DataUtils.partition with size 3, the result is stored on the activity,
 * and the group at the activity's current offset is passed to the adapter for both report data and
 * display.
 */
package cn.lannenia.novel.module.reader;

import android.os.Handler;
import android.os.Message;

import cn.lannenia.novel.util.DataUtils;

class RecommentHandler extends Handler{
    final RecommentActivity activity;

    RecommentHandler(RecommentActivity recommentActivity) {
        this.activity = recommentActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // Skipped when the adapter is missing or the list is null or empty, which leaves
                // the stored groups and offsets as they were. The next-batch click listeners page
                // through these same groups.
                if (activity.likeBookAdapter != null && activity.lastChapterRecs != null && activity.lastChapterRecs.size() > 0) {
                    activity.lastChapterRecGroups = DataUtils.partition(activity.lastChapterRecs, 3);
                    activity.likeBookAdapter.initReportData(activity.lastChapterRecGroups.get(activity.lastChapterOffset), "70008");
                    activity.likeBookAdapter.setNewData(activity.lastChapterRecGroups.get(activity.lastChapterOffset));
                }
                break;
            case 1002:
                if (activity.likeBookAdapter != null && activity.bookDetailRecs != null && activity.bookDetailRecs.size() > 0) {
                    activity.bookDetailRecGroups = DataUtils.partition(activity.bookDetailRecs, 3);
                    activity.similarBookAdapter.initReportData(activity.bookDetailRecGroups.get(activity.bookDetailOffset), "70008");
                    activity.similarBookAdapter.setNewData(activity.bookDetailRecGroups.get(activity.bookDetailOffset));
                }
                break;
        }

    }
}
