/*
 * Network status callback that copies a successful user-info response, field by field, into the
 * activity's user preferences; start and failure do nothing, so the stored values stay as they
 * were.
 */
package cn.lannenia.novel;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.UserInfoBean;

class UserInfoCallback implements Callbacks.StatusCallback {

    final MainActivity activity;

    UserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object obj) {

    }

    @Override
    public void onSuccess(Object obj) {
        // The cast expects the caller to pass a UserInfoBean; any other type throws
        // ClassCastException.
        UserInfoBean bean = (UserInfoBean) obj;
        // A null bean or null data skips every write.
        if (bean != null && bean.data != null) {
            // A null avatar or nickname is stored as an empty string; the other fields are stored
            // as returned.
            activity.userPrefs.setAvatar(bean.data.avatar == null ? "" : bean.data.avatar);
            activity.userPrefs.setBalance(bean.data.balance);
            activity.userPrefs.setVoucher(bean.data.voucher);
            activity.userPrefs.setBindPhone(bean.data.bind_phone);
            activity.userPrefs.setBindWx(bean.data.bind_wx);
            activity.userPrefs.setNick(bean.data.nick_name == null ? "" : bean.data.nick_name);
            activity.userPrefs.setVip(bean.data.vip);
            activity.userPrefs.setUid(bean.data.uid);
            activity.userPrefs.setFreeRideGuide(bean.data.free_ride_guide);
            activity.userPrefs.setFreeRide(bean.data.privilege.free_ride);
            activity.userPrefs.setCheckIn(bean.data.check_in);
            activity.userPrefs.setEditInfoReward(bean.data.edit_info_reward);
        }
    }

    @Override
    public void onFail(Object obj) {

    }
}
