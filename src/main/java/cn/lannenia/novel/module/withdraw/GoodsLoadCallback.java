/*
 * Handles the VIP goods response. It takes the server's default pay channel and stores the goods
 * list on the fragment. It preselects the last good as the chosen one, flags it as cost-effective
 * and pushes the list into the fragment's adapter. Start and failure are ignored, so a failed load
 * leaves the fragment's state as it was.
 */
package cn.lannenia.novel.module.withdraw;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.VipGoodsBean;

class GoodsLoadCallback implements Callbacks.StatusCallback {

    final VipFragment controller;

    GoodsLoadCallback(VipFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(Object tag) {

    }

    @Override
    public void onSuccess(Object source) {
        VipGoodsBean bean = (VipGoodsBean) source;
        if (bean != null && bean.data != null) {
            // The server's default channel replaces the one chosen before, and the channel view is
            // refreshed to match. A missing default keeps the current channel.
            if (bean.data.default_pay_channel != null) {
                controller.payChannel = bean.data.default_pay_channel;
            }
            controller.updatePayChannelView();
        }
        // vipGoods is assigned here even when goods is null, so a response without goods clears
        // the previous list without refreshing the adapter.
        if (bean != null && bean.data != null) {
            controller.vipGoods = bean.data.goods;
        }
        if (bean != null && bean.data != null && bean.data.goods != null) {
            controller.vipGoods = bean.data.goods;
            if (controller.vipGoods != null && controller.vipGoods.size() > 0) {
                controller.selectedVip = controller.vipGoods.get(controller.vipGoods.size() - 1);
            }
            // After this loop the last item has both flags true, because it is written last; the
            // flags of the other items are left as received.
            if (controller.vipGoods != null && controller.vipGoods.size() > 0) {
                for (int i = 0; i < controller.vipGoods.size(); i++) {
                    if (i == (controller.vipGoods.size() - 1)) {
                        controller.vipGoods.get(controller.vipGoods.size() - 1).isSelect = true;
                        controller.vipGoods.get(controller.vipGoods.size() - 1).isCostEffective = true;
                    } else {
                        controller.vipGoods.get(controller.vipGoods.size() - 1).isSelect = false;
                        controller.vipGoods.get(controller.vipGoods.size() - 1).isCostEffective = false;
                    }
                }
            }
            controller.vipAdapter.setNewData(controller.vipGoods);
        }
    }

    @Override
    public void onFail(Object tag) {

    }
}
