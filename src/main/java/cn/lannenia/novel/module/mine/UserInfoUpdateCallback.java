/*
 * Handles the profile update response. On success it posts PayCompleteEvent, then, when the bean
 * carries data, posts a RefreshRewardBean that copies its receive and vip_hours values. On failure
 * it toasts the server description or a generic failure message.
 */
package cn.lannenia.novel.module.mine;

import android.text.TextUtils;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.event.PayCompleteEvent;
import cn.lannenia.novel.netunit.bean.RefreshRewardBean;
import cn.lannenia.novel.netunit.bean.UpdataUserInfoBean;
import de.greenrobot.event.EventBus;

class UserInfoUpdateCallback implements Callbacks.StatusCallback {
    final EditUserInformationActivity activity;

    UserInfoUpdateCallback(EditUserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
    }

    @Override
    public void onSuccess(Object data) {
        UpdataUserInfoBean bean = (UpdataUserInfoBean) data;
        // Posted even when the bean or its data is null, so listeners refresh whether or not
        // reward info came back.
        EventBus.getDefault().post(new PayCompleteEvent());
        if (bean != null && bean.data != null) {
            // Only the receive and vip_hours values are copied into the event; no other fields of
            // the response are passed on.
            RefreshRewardBean rewardBean = new RefreshRewardBean();
            rewardBean.receive = bean.data.receive;
            rewardBean.vip_hours = bean.data.vip_hours;
            EventBus.getDefault().post(rewardBean);
        }
    }

    @Override
    public void onFail(Object data) {
        // data must be a non-null BaseResult, because desc is read directly; an empty or null desc
        // selects the generic message.
        BaseResult result = (BaseResult) data;
        if (!TextUtils.isEmpty(result.desc)) {
            AppUtils.showToast(activity.context, result.desc);
        } else {
            AppUtils.showToast(activity.context, "用户信息修改失败，请稍后重试");
        }
    }
}
