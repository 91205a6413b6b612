/*
 * Processes the reward-claim response on the reading-time share screen. A success that carries
 * extra data toasts the granted count and posts PayCompleteEvent, which makes MineFragment reload
 * user info. A failure shows the server description or a generic network toast.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.ResultWithExtra;
import cn.lannenia.novel.netunit.event.PayCompleteEvent;
import de.greenrobot.event.EventBus;

class ReadtimeShareRewardCallback implements Callbacks.StatusCallback {
    final ReadtimeShareActivity activity;

    ReadtimeShareRewardCallback(ReadtimeShareActivity shareActivity) {
        activity = shareActivity;
    }

    @Override
    public void onStart(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        ResultWithExtra rewardResult = ((ResultWithExtra) result);
        // A success without extra stays silent and posts no event.
        if((rewardResult != null) && (rewardResult.extra != null)) {
            // For example, a count of 5 produces a toast naming 5 vouchers.
            AppUtils.showToast(activity.context, "恭喜您获得" + rewardResult.extra.count + "书券");
            EventBus.getDefault().post(new PayCompleteEvent());
        }
    }

    @Override
    public void onFail(Object result) {
        BaseResult baseResult = ((BaseResult) result);
        // The server text is used only when both the result and its desc are non-null; otherwise
        // the fixed retry toast below is shown.
        if((baseResult != null) && (baseResult.desc != null)) {
            AppUtils.showToast(activity.context, baseResult.desc);
            return;
        }

        AppUtils.showToast(activity.context, "网络不好，请重试！");
    }
}
