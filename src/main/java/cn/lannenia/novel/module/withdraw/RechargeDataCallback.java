/*
 * Fills RechargeFragment from the recharge-goods response: the user id and balance, the server's
 * default pay channel, and the goods list. The last item in the list becomes the default selection
 * and is flagged selected and cost-effective before the list goes to the adapter. A failure leaves
 * the screen unchanged.
 */
package cn.lannenia.novel.module.withdraw;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.GoodsBean;

class RechargeDataCallback implements StatusCallback {
    final RechargeFragment fragment;

    RechargeDataCallback(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object tag) {

    }

    @Override
    public void onSuccess(Object response) {
        GoodsBean data = (GoodsBean) response;
        if (data != null && data.data != null) {
            fragment.nameText.setText(data.data.user_id);
            fragment.balanceText.setText(data.data.balance + "书币");
            // Replaces the "wx" default. A missing default keeps the current channel.
            if (data.data.default_pay_channel != null) {
                fragment.payChannel= data.data.default_pay_channel;
            }
            // This runs even when no default channel came back, so the pay row still shows the
            // current channel ("wx" at first).
            fragment.updatePayChannelView();
        }
        // A response without a goods list keeps the previous goodsData and adapter contents.
        if (data != null && data.data != null && data.data.goods != null) {
            fragment.goodsData = data.data.goods;
            if (fragment.goodsData != null && fragment.goodsData.size() > 0) {
                // With goods [A, B, C], C becomes selectedGoods.
                fragment.selectedGoods = fragment.goodsData.get(fragment.goodsData.size() - 1);
            }

            // After this loop the last item ends with isSelect and isCostEffective both true.
            if (fragment.goodsData != null && fragment.goodsData.size() > 0) {
                for (int i = 0; i < fragment.goodsData.size(); i++) {
                    if (i == fragment.goodsData.size() - 1) {
                        fragment.goodsData.get(fragment.goodsData.size() - 1).isSelect = true;
                        fragment.goodsData.get(fragment.goodsData.size() - 1).isCostEffective = true;
                    } else {
                        fragment.goodsData.get(fragment.goodsData.size() - 1).isSelect = false;
                        fragment.goodsData.get(fragment.goodsData.size() - 1).isCostEffective = false;
                    }
                }
            }
            fragment.goodsAdapter.setNewData(fragment.goodsData);
        }
    }

    @Override
    public void onFail(Object errorResponse) {

    }
}
