/*
 * Stores NodataRecomentActivity's first recommendation response in similarBeans and posts message
 * 1001 so the activity's handler builds likeBookList. Start and failure are ignored.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

class FirstRecommendLoadCallback implements Callbacks.StatusCallback {
    final NodataRecomentActivity activity;

    FirstRecommendLoadCallback(NodataRecomentActivity activity) {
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
        // similarBeans is assigned before the message is queued, so the handler reads the new
        // list.
        activity.similarBeans = shelfrecommentbean.data;
        activity.handler.sendEmptyMessage(1001);
    }
}
