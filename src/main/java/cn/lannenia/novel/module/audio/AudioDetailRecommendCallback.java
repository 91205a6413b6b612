/*
 * Takes the detail page's recommendation response, stores it on the activity, splits it with
 * DataUtils.partition(..., 3) into groups and shows the group at the current pageIndex. Start and
 * failure are ignored.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

import cn.lannenia.novel.util.DataUtils;

class AudioDetailRecommendCallback implements Callbacks.StatusCallback {
    final AudioDetailActivity activity;

    AudioDetailRecommendCallback(AudioDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object obj)
    {
    }

    @Override
    public void onStart(Object obj)
    {
    }

    @Override
    public void onSuccess(Object obj)
    {
        ShelfRecommentBean shelfrecommentbean = (ShelfRecommentBean) obj;
        if(shelfrecommentbean != null && shelfrecommentbean.data != null)
        {
            activity.recommendBeans = shelfrecommentbean.data;
            // recAdapter must already exist. An empty or missing list leaves recommendGroups and
            // the adapter untouched.
            if(activity.recAdapter != null && activity.recommendBeans != null && activity.recommendBeans.size() > 0)
            {
                activity.recommendGroups = DataUtils.partition(activity.recommendBeans, 3);
                // pageIndex is used as it stands and not reset, so a reload after paging reads
                // that index from the new groups.
                activity.recAdapter.setStatisticsData(activity.recommendGroups.get(activity.pageIndex), "70006");
                activity.recAdapter.setNewData(activity.recommendGroups.get(activity.pageIndex));
            }
        }
    }
}
