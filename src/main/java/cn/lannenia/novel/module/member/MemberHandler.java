/*
 * Runs on the looper the activity's handler is bound to and turns the fetched recommendation list
 * into pages, then shows the page at pageIndex. Only message 1002, posted by RecommendCallback, is
 * acted on; others are ignored.
 */
package cn.lannenia.novel.module.member;

import android.os.Handler;
import android.os.Message;

import cn.lannenia.novel.util.DataUtils;

class MemberHandler extends Handler {
    final MemberActivity activity;

    public MemberHandler(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 1002:
                // A missing or empty list leaves whatever the grid already shows.
                if (activity.adapter != null && activity.recommendBeans != null && activity.recommendBeans.size() > 0) {
                    // 每页6条推荐
                    activity.pagedBeans = DataUtils.partition(activity.recommendBeans, 6);
                    activity.adapter.setRecommends(activity.pagedBeans.get(activity.pageIndex), "70005", "-1021");
                    activity.adapter.setNewData(activity.pagedBeans.get(activity.pageIndex));
                }

                break;
            default:
                break;
        }
    }
}
