/*
 * Applies the pick from PayChannelDialog to RechargeFragment. It sets the pay row's label and
 * icons and stores the matching channel code in payChannel, which the next createOrder sends.
 * Index 0 is "wx", 1 is "alipay" and 2 is "qpay", the same order RechargeFragment.onClick uses to
 * preselect; any other index changes nothing. The label setup for each code matches what
 * updatePayChannelView draws.
 */
package cn.lannenia.novel.module.withdraw;

import android.graphics.drawable.Drawable;

import cn.lannenia.novel.R;

class RechargePayChannelListener implements PayChannelDialog.PayChannelListener {
    final RechargeFragment fragment;

    RechargePayChannelListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelSelected(int which) {
        // In each branch the label and payChannel change together; otherwise the row would name a
        // different channel from the one the order uses.
        if (which == 1) {
            fragment.payNameText.setText("支付宝支付");
            Drawable drawable = fragment.activity.getResources().getDrawable(R.mipmap.icon_payment_zhifubao);
            Drawable arrow = fragment.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
            fragment.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow, null);
            fragment.payNameText.setCompoundDrawablePadding(10);
            fragment.payChannel = "alipay";
        } else if (which == 0) {
            fragment.payNameText.setText("微信支付");
            Drawable drawable = fragment.activity.getResources().getDrawable(R.mipmap.icon_payment_weixin);
            Drawable arrow = fragment.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
            fragment.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow, null);
            fragment.payNameText.setCompoundDrawablePadding(10);
            fragment.payChannel = "wx";
        } else if (which == 2) {
            fragment.payNameText.setText("QQ钱包");
            Drawable drawable = fragment.activity.getResources().getDrawable(R.mipmap.icon_recharge_qq);
            Drawable arrow = fragment.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
            fragment.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, arrow, null);
            fragment.payNameText.setCompoundDrawablePadding(10);
            fragment.payChannel = "qpay";
        }
    }
}
