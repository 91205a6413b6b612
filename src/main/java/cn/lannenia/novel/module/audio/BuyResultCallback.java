/*
 * Handles the reply to a purchase request for AudioPlayActivity. On success it toasts, fills the
 * activity's shared playRequest with type 8, the player kind, and the current chapter and book
 * ids. It then posts that request on the default EventBus for subscribers. On failure it toasts
 * the server's description or a fixed message.
 */
package cn.lannenia.novel.module.audio;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import de.greenrobot.event.EventBus;

/**
 * 购买结果回调
 */
class BuyResultCallback implements Callbacks.StatusCallback {

    final AudioPlayActivity activity;

    BuyResultCallback(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        AppUtils.showToast(activity.context, "购买成功");
        // The same playRequest object is overwritten on every successful purchase.
        activity.playRequest.type = 8;
        activity.playRequest.xmly = activity.isXmly;
        activity.playRequest.chapterId = activity.chapterId;
        activity.playRequest.bookId = activity.bookId;
        EventBus.getDefault().post(activity.playRequest);
    }

    @Override
    public void onFail(Object obj) {
        BaseResult responseResult = (BaseResult) obj;
        if (responseResult != null && responseResult.desc != null) {
            AppUtils.showToast(activity.context, responseResult.desc);
        } else {
            AppUtils.showToast(activity.context, "购买失败,请稍后重试");
        }
    }
}
