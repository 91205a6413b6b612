/*
 * Stores NodataRecomentActivity's second recommendation response in likeBeans and posts message
 * 1002 so the handler fills similarBookList. Start and failure are ignored, so on error the list
 * keeps its state.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

class SecondRecommendLoadCallback implements Callbacks.StatusCallback {
    final NodataRecomentActivity activity;

    SecondRecommendLoadCallback(NodataRecomentActivity activity) {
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
        activity.likeBeans = shelfrecommentbean.data;
        activity.handler.sendEmptyMessage(1002);
    }
}
