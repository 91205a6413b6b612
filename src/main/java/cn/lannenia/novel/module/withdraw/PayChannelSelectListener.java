/*
 * Applies a channel code chosen in the pay-channel sheet to the VIP fragment. The pay-name label
 * gets the channel's name, its icon on the left and a gray arrow on the right. payChannel gets the
 * matching string that later orders are created with.
 */
package cn.lannenia.novel.module.withdraw;

import android.graphics.drawable.Drawable;

import cn.lannenia.novel.R;

class PayChannelSelectListener implements PayChannelDialog.PayChannelListener {
    final VipFragment controller;

    PayChannelSelectListener(VipFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onChannelSelected(int type) {
        if (type == 1) {
            controller.payNameText.setText("支付宝支付");
            Drawable drawableLeft = controller.activity.getResources().getDrawable(R.mipmap.icon_payment_zhifubao);
            Drawable drawableRight = controller.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
            controller.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
            // setCompoundDrawablePadding takes pixels, so the gap of 10 is in pixels and its
            // visible size varies with screen density.
            controller.payNameText.setCompoundDrawablePadding(10);
            controller.payChannel = "alipay";
        } else if (type == 0) {
            controller.payNameText.setText("微信支付");
            Drawable drawableLeft = controller.activity.getResources().getDrawable(R.mipmap.icon_payment_weixin);
            Drawable drawableRight = controller.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
            controller.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
            controller.payNameText.setCompoundDrawablePadding(10);
            controller.payChannel = "wx";
        } else if (type == 2) {
            controller.payNameText.setText("QQ钱包");
            Drawable drawableLeft = controller.activity.getResources().getDrawable(R.mipmap.icon_recharge_qq);
            Drawable drawableRight = controller.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
            controller.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
            controller.payNameText.setCompoundDrawablePadding(10);
            controller.payChannel = "qpay";
        }
    }
}
