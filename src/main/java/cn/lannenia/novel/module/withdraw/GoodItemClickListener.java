/*
 * Click handler for the VIP goods list. It records the tapped item as the fragment's selection and
 * marks only the goods with a matching goods_id as selected. It then redraws the list and creates
 * an order for that item through the fragment's current pay channel.
 */
package cn.lannenia.novel.module.withdraw;

import android.view.View;

import cn.lannenia.novel.netunit.bean.VipGoodBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class GoodItemClickListener extends OnItemClickListener {

    final VipFragment controller;

    GoodItemClickListener(VipFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        controller.selectedVip = (VipGoodBean) adapter.getItem(position);
        if (controller.vipGoods != null && controller.vipGoods.size() > 0) {
            for (int i = 0; i < controller.vipGoods.size(); i++) {
                if (controller.selectedVip.goods_id == controller.vipGoods.get(i).goods_id) {
                    controller.vipGoods.get(i).isSelect = true;
                } else {
                    controller.vipGoods.get(i).isSelect = false;
                }
            }
            adapter.setNewData(controller.vipGoods);
        }
        // An order is created on every tap, even when vipGoods is null or empty, using whatever
        // payChannel the fragment holds at that moment.
        controller.createOrder(controller.payChannel);
    }
}
