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
                if (activity.likeAdapter != null && activity.similarBooks != null && activity.similarBooks.size() > 0) {
                    activity.similarBookPages = DataUtils.partition(activity.similarBooks, 3);
                    activity.likeAdapter.initReportData(activity.similarBookPages.get(activity.page), "70008");
                    activity.likeAdapter.setNewData(activity.similarBookPages.get(activity.page));
                }
                break;
            case 1002:
                if (activity.likeAdapter != null && activity.likeBooks != null && activity.likeBooks.size() > 0) {
                    activity.likeBookPages = DataUtils.partition(activity.likeBooks, 3);
                    activity.similarAdapter.initReportData(activity.likeBookPages.get(activity.loadCount), "70008");
                    activity.similarAdapter.setNewData(activity.likeBookPages.get(activity.loadCount));
                }
                break;
        }

    }
}
