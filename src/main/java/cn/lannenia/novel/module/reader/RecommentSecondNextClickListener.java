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
        if (activity.likeAdapter != null && activity.similarBookPages != null && activity.similarBookPages.size() > 0) {
            if (activity.similarBookPages.size() > activity.page + 1) {
                activity.likeAdapter.setReportData(activity.similarBookPages.get(activity.pageIndex + 1), "70008", "-1033");
                activity.likeAdapter.setNewData(activity.similarBookPages.get(activity.page + 1));
                activity.page++;
            } else {
                activity.page = 0;
                activity.likeAdapter.setReportData(activity.similarBookPages.get(activity.pageIndex), "70008", "-1033");
                activity.likeAdapter.setNewData(activity.similarBookPages.get(activity.page));
            }
        }
        PeacockEventReporter.reportSimpleClick("70008", "-1004", "", "");

    }
}
