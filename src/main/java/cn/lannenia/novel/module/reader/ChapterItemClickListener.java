/*
 * Reacts to a tap on a chapter-count option. It compares the option's discount_coin with
 * batchGoods.data.yue and switches the dialog into buy mode or recharge mode. It sets
 * sufficientBalance and, in recharge mode, payType and the pay label. It then marks only the
 * tapped option as selected and records its chapter_num as the dialog's selectedChapterNum. It
 * assumes batchGoods.data has already been loaded by BatchGoodsCallback.
 */
package cn.lannenia.novel.module.reader;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.bean.ChapterItemsBean;

class ChapterItemClickListener extends OnItemClickListener {
    final BatchBuyDialog dialog;

    ChapterItemClickListener(BatchBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ChapterItemsBean bean = (ChapterItemsBean) baseQuickAdapter.getItem(position);
        dialog.priceText.setText("打折后需要支付" + bean.discount_coin + "书币");
        // The comparison is strict. For example, discount_coin 120 against yue 100 goes to
        // recharge mode, while 100 against 100 counts as enough balance.
        if (bean.discount_coin > dialog.batchGoods.data.yue) {
            dialog.sufficientBalance = false;
            dialog.balanceText.setText("我的余额：" + dialog.batchGoods.data.yue + ",余额不足请充值");
            dialog.buyButton.setText("立即充值");
            // In "h5" mode the buy button stays visible with the recharge text, and onClick sends
            // it to the recharge page. In any other mode the button is hidden and the grid of
            // recharge goods is shown instead.
            if (!"h5".equals(UserInfoPreferences.getInstance(dialog.activity.getApplicationContext()).getDefaultPayMethod())) {
                dialog.buyButton.setVisibility(View.GONE);
                dialog.rechargeLayout.setVisibility(View.VISIBLE);
                // The goods grid is only refreshed when recharg_goods is present; otherwise it
                // keeps whatever data it had before.
                if (bean.recharg_goods != null) {
                    dialog.withdrawGoodsAdapter.setNewData(bean.recharg_goods.goods);
                }
                // default_pay_channel maps "alipay", "wx" and "qpay" to payType 1, 0 and 2, the
                // same codes createOrder uses. An unrecognised string changes neither payType nor
                // the label. A missing channel falls back to WeChat (0).
                if (bean.recharg_goods != null && bean.recharg_goods.default_pay_channel != null) {
                    if ("alipay".equals(bean.recharg_goods.default_pay_channel)) {
                        dialog.payNameText.setText("支付宝支付");
                        Drawable drawableLeft = dialog.activity.getResources().getDrawable(R.mipmap.icon_payment_zhifubao);
                        Drawable drawableRight = dialog.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
                        dialog.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
                        dialog.payNameText.setCompoundDrawablePadding(10);
                        dialog.payType = 1;
                    } else if ("wx".equals(bean.recharg_goods.default_pay_channel)) {
                        dialog.payNameText.setText("微信支付");
                        Drawable drawableLeft = dialog.activity.getResources().getDrawable(R.mipmap.icon_payment_weixin);
                        Drawable drawableRight = dialog.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
                        dialog.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
                        dialog.payNameText.setCompoundDrawablePadding(10);
                        dialog.payType = 0;
                    } else if ("qpay".equals(bean.recharg_goods.default_pay_channel)) {
                        dialog.payNameText.setText("QQ钱包");
                        Drawable drawableLeft = dialog.activity.getResources().getDrawable(R.mipmap.icon_recharge_qq);
                        Drawable drawableRight = dialog.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
                        dialog.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
                        dialog.payNameText.setCompoundDrawablePadding(10);
                        dialog.payType = 2;
                    }
                } else {
                    dialog.payNameText.setText("微信支付");
                    Drawable drawableLeft = dialog.activity.getResources().getDrawable(R.mipmap.icon_payment_weixin);
                    Drawable drawableRight = dialog.activity.getResources().getDrawable(R.mipmap.nim_icon_arrow_gray);
                    dialog.payNameText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
                    dialog.payNameText.setCompoundDrawablePadding(10);
                    dialog.payType = 0;
                }
            }
        } else {
            dialog.sufficientBalance = true;
            // In "h5" mode the layout visibility is left as it is. Outside it, the buy button is
            // restored and the recharge grid hidden, undoing an earlier insufficient tap.
            if (!"h5".equals(UserInfoPreferences.getInstance(dialog.activity.getApplicationContext()).getDefaultPayMethod())) {
                dialog.buyButton.setVisibility(View.VISIBLE);
                dialog.rechargeLayout.setVisibility(View.GONE);
            }
            dialog.balanceText.setText("我的余额：" + dialog.batchGoods.data.yue);
            dialog.buyButton.setText("立即购买");
        }
        // When the chapter list is empty, the method returns before selectedChapterNum is updated,
        // so a later purchase uses the previous value.
        if (dialog.chapterItems == null || dialog.chapterItems.size() <= 0) {
            return;
        }
        for (int i = 0; i < dialog.chapterItems.size(); i++) {
            // Matches by chapter_num rather than by position, so every entry with the tapped
            // chapter_num is marked selected and all others are cleared.
            if (bean.chapter_num == dialog.chapterItems.get(i).chapter_num) {
                dialog.chapterItems.get(i).isSelect = true;
            } else {
                dialog.chapterItems.get(i).isSelect = false;
            }
        }
        dialog.selectedChapterNum = bean.chapter_num;
        // Re-supplying the same list makes the adapter redraw the new selection marks.
        baseQuickAdapter.setNewData(dialog.chapterItems);
    }
}
