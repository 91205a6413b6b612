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
        if (activity.similarAdapter != null && activity.likeBookPages != null && activity.likeBookPages.size() > 0) {
            if (activity.likeBookPages.size() > activity.loadCount + 1) {
                activity.similarAdapter.setReportData(activity.likeBookPages.get(activity.pageIndex + 1), "70008", "-1032");
                activity.similarAdapter.setNewData(activity.likeBookPages.get(activity.loadCount + 1));
                activity.loadCount++;
            } else {
                activity.loadCount = 0;
                activity.similarAdapter.setReportData(activity.likeBookPages.get(activity.pageIndex), "70008", "-1032");
                activity.similarAdapter.setNewData(activity.likeBookPages.get(activity.loadCount));
            }
        }
        PeacockEventReporter.reportSimpleClick("70008", "-1004", "", "");

    }
}
