/*
 * Applies the fetched membership state to the member page: the open button label, the head line
 * text, the title and avatar backgrounds and the status bar color. VIP users get the renew label,
 * the remaining time formatted by formatLeftTime and the vip drawables; others get the
 * open-membership prompt, the plain theme on both areas and a white status bar. A null bean or
 * null data, and any failure, leave the views as they were.
 */
package cn.lannenia.novel.module.member;

import android.graphics.Color;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.StatusBarHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.MemberShipBean;

class MembershipCallback implements Callbacks.StatusCallback {
    final MemberActivity activity;

    MembershipCallback(MemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object object) {

    }

    @Override
    public void onSuccess(Object object) {
        MemberShipBean memberShipBean = (MemberShipBean) object;
        if (memberShipBean != null && memberShipBean.data != null) {
            if (memberShipBean.data.vip) {


                activity.openMemberText.setText("立即续费");
                // With left_seconds 90000 this line shows "会员剩余1天".
                activity.headContentText.setText(new StringBuilder().append("会员剩余").append(MemberActivity.formatLeftTime(memberShipBean.data.left_seconds)));
                activity.titleLayout.setBackground(activity.getResources().getDrawable(R.drawable.shape_theme_vip));
                activity.avatarLayout.setBackground(activity.getResources().getDrawable(R.mipmap.img_bg_vippage));
                StatusBarHelper.setStatusBarColor(activity.activity, Color.parseColor("#f1d8a2"));


            } else {
                activity.openMemberText.setText("立即开通");
                activity.headContentText.setText("开通会员全站电子小说免费读");
                activity.titleLayout.setBackground(activity.getResources().getDrawable(R.drawable.shape_theme));
                activity.avatarLayout.setBackground(activity.getResources().getDrawable(R.drawable.shape_theme));

                StatusBarHelper.setStatusBarColor(activity.activity, Color.parseColor("#ffffff"));
            }
        }
    }

    @Override
    public void onFail(Object object) {

    }
}
