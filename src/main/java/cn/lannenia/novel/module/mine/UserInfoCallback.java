/*
 * Applies the user-info response to MineFragment. On success it first copies the user fields into
 * the fragment's accountManager. It then fills the header, picks member or non-member styling and
 * shows the bind-phone state. Last it sets the balance, read-time and check-in views. Styling that
 * needs getResources runs only while the fragment is added; plain text updates run regardless. On
 * failure it calls refreshLayout.k with false and shows a toast.
 */
package cn.lannenia.novel.module.mine;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.UserInfoBean;

class UserInfoCallback implements Callbacks.StatusCallback {
    final MineFragment fragment;

    UserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object obj) {

    }

    @Override
    public void onSuccess(Object obj) {
        UserInfoBean bean = (UserInfoBean) obj;
        if (bean != null && bean.data != null) {
            // A null avatar is stored as an empty string, while loadImage below still receives the
            // raw value together with a fallback image.
            fragment.accountManager.setAvatar(bean.data.avatar == null ? "" : bean.data.avatar);
            fragment.accountManager.setBalance(bean.data.balance);
            fragment.accountManager.setVoucher(bean.data.voucher);
            fragment.accountManager.setBindPhone(bean.data.bind_phone);
            fragment.accountManager.setBindWx(bean.data.bind_wx);
            fragment.accountManager.setNick(bean.data.nick_name);
            fragment.accountManager.setVip(bean.data.vip);
            fragment.accountManager.setUid(bean.data.uid);
            fragment.accountManager.setFreeRideGuide(bean.data.free_ride_guide);
            // free_ride comes from the nested privilege object; together with vip it decides the
            // member styling below.
            fragment.accountManager.setFreeRide(bean.data.privilege.free_ride);
            fragment.accountManager.setGender(bean.data.gender);
            fragment.accountManager.setCheckIn(bean.data.check_in);

            fragment.avatarView.loadImage(bean.data.avatar, R.mipmap.img_my_photo);
            fragment.bookCurrencyText.setText("我的账户");
            fragment.nameText.setText(bean.data.nick_name);
            // Concatenating with an empty string turns user_id into its text form.
            fragment.headText.setText(bean.data.user_id + "");
            // Either the VIP flag or the free-ride privilege counts as being a member.
            if (bean.data.vip || bean.data.privilege.free_ride) {
                fragment.openMemberText.setText("您已开通会员，查看特权");
                // getResources throws when the fragment is not attached to an activity, so
                // resource lookups sit behind isAdded.
                if (fragment.isAdded()) {
                    fragment.openMemberLayout.setBackground(fragment.getResources().getDrawable(R.drawable.shape_gradient_fd6756_ee434b));
                    fragment.openMemberText.setTextColor(fragment.getResources().getColor(R.color.text_color_fee8b6));
                    Drawable kefuDrawable = fragment.getResources().getDrawable(R.mipmap.icon_vip_recharge);
                    Drawable enterDrawable = fragment.getResources().getDrawable(R.mipmap.icon_vip_enter);
                    fragment.openMemberText.setCompoundDrawablesWithIntrinsicBounds(kefuDrawable, null, enterDrawable, null);
                    fragment.openMemberText.setCompoundDrawablePadding(10);

                    fragment.nameText.setTextColor(fragment.getResources().getColor(R.color.black));
                    fragment.headText.setTextColor(fragment.getResources().getColor(R.color.text_color_cec3ae));
                    fragment.kingIcon.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.openMemberText.setText("开通会员，尊享会员特权");
                if (fragment.isAdded()) {
                    fragment.openMemberLayout.setBackground(fragment.getResources().getDrawable(R.drawable.shape_gradient_eaeaea_d6d6d6));
                    fragment.openMemberText.setTextColor(fragment.getResources().getColor(R.color.text_color_2c2d2d));
                    Drawable kefuDrawable = fragment.getResources().getDrawable(R.mipmap.icon_vip_normel);
                    Drawable enterDrawable = fragment.getResources().getDrawable(R.mipmap.icon_arrow_gray_mine);
                    fragment.openMemberText.setCompoundDrawablesWithIntrinsicBounds(kefuDrawable, null, enterDrawable, null);
                    fragment.openMemberText.setCompoundDrawablePadding(10);

                    fragment.nameText.setTextColor(fragment.getResources().getColor(R.color.black));
                    fragment.headText.setTextColor(fragment.getResources().getColor(R.color.text_color_5e5648));
                    fragment.kingIcon.setVisibility(View.INVISIBLE);
                }
            }

            if (bean.data.bind_phone) {
                fragment.bindPhoneText.setText("已绑定");
                // When a phone is bound, the bind prompt layout is hidden; otherwise it is shown
                // with the free-read offer text.
                fragment.bindPhoneLayout.setVisibility(View.GONE);
                if (fragment.isAdded()) {
                    fragment.bindPhoneText.setTextColor(fragment.getResources().getColor(R.color.social_yuan));
                }
            } else {
                fragment.bindPhoneLayout.setVisibility(View.VISIBLE);
                fragment.bindPhoneText.setText("绑定免费读3天");
                if (fragment.isAdded()) {
                    fragment.bindPhoneText.setTextColor(fragment.getResources().getColor(R.color.red_text_ff465f));
                }
            }
            fragment.refreshLayout.k(true);
            if (bean != null && bean.data != null) {
                // The + runs left to right, so two numeric fields are summed before the space is
                // appended. For example, 30 and 20 give "50 ".
                fragment.rechargeText.setText(bean.data.balance + bean.data.voucher + " ");
            }
            if (bean != null && bean.data != null) {
                // read_seconds is split into whole hours and leftover minutes, and remaining
                // seconds are dropped. For example, 3725 gives 1小时2分钟. A value of 59 gives 0 and
                // 0, so the empty string leads to the prompt text.
                int hours = bean.data.read_seconds / 3600;
                int min = ((bean.data.read_seconds) % 3600) / 60;
                String timeStr = "";
                if (hours > 0) {
                    timeStr = hours + "小时";
                }
                if (min > 0) {
                    timeStr += min + "分钟";
                }
                if (TextUtils.isEmpty(timeStr)) {
                    fragment.readTimeText.setText("快去阅读哦");
                } else {
                    fragment.readTimeText.setText(timeStr);
                }
            }
            if (fragment.isAdded()) {
                // check_in 0 shows the not-signed-in image; any other value shows the signed-in
                // one.
                if (bean.data.check_in == 0) {
                    fragment.signinText.setBackground(fragment.getResources().getDrawable(R.mipmap.icon_no_sigin));
                } else {
                    fragment.signinText.setBackground(fragment.getResources().getDrawable(R.mipmap.icon_has_sigin));
                }
            }
            fragment.signinContentText.setText(bean.data.check_in_desc);
        }
    }

    @Override
    public void onFail(Object obj) {
        fragment.refreshLayout.k(false);
        AppUtils.showToast(fragment.context, "数据获取失败！");
    }

}
