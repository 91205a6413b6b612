/*
 * Handles the result of the phone-binding request made from BindPhoneActivity. On success it shows
 * a toast, records the bound state in user preferences, posts a PayCompleteEvent on the default
 * EventBus and closes the activity. On failure it shows the server's description when there is
 * one, and otherwise a fixed retry message.
 */
package cn.lannenia.novel.module.mine;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.event.PayCompleteEvent;
import de.greenrobot.event.EventBus;

class BindPhoneCallback implements Callbacks.StatusCallback {
    final BindPhoneActivity activity;

    BindPhoneCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object obj) {

    }

    @Override
    public void onSuccess(Object obj) {
        AppUtils.showToast(activity.context, "绑定手机号成功！");
        UserInfoPreferences.getInstance(activity.activity).setBindPhone(true);
        EventBus.getDefault().post(new PayCompleteEvent());
        activity.finish();
    }

    @Override
    public void onFail(Object obj) {
        // The cast accepts null. A null result, or one whose desc is null, falls through to the
        // fixed message.
        BaseResult baseResult = (BaseResult) obj;
        if (baseResult != null && baseResult.desc != null) {
            AppUtils.showToast(activity.context, baseResult.desc);
        } else {
            AppUtils.showToast(activity.context, "绑定手机号失败,请重试！");
        }
    }
}
