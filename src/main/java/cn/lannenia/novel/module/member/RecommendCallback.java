/*
 * Receives the vip_rec recommendation response, stores its data list on the activity and posts
 * message 1002 so MemberHandler pages it and fills the grid. A null response or null data, and any
 * failure, change nothing, so the previous list stays.
 */
package cn.lannenia.novel.module.member;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

class RecommendCallback implements Callbacks.StatusCallback {
    final MemberActivity activity;

    public RecommendCallback(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object object) {

    }

    @Override
    public void onSuccess(Object object) {
        ShelfRecommentBean shelfRecommentBean = (ShelfRecommentBean) object;
        if (shelfRecommentBean != null && shelfRecommentBean.data != null) {
            activity.recommendBeans = shelfRecommentBean.data;
            // Paging and adapter updates happen in MemberHandler on its looper, not in this
            // callback.
            activity.handler.obtainMessage(1002).sendToTarget();

        }
    }

    @Override
    public void onFail(Object object) {

    }
}
