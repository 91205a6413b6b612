/*
 * Handles taps on recharge list rows. It records the tapped item as RechargeFragment's selection,
 * marks it selected in the fragment's goods list, refreshes the adapter, and then starts an order
 * with the current pay channel. A single tap therefore both selects and buys.
 */
package cn.lannenia.novel.module.withdraw;

import android.view.View;

import cn.lannenia.novel.netunit.bean.Goods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class GoodsClickListener extends OnItemClickListener {
    final RechargeFragment fragment;

    GoodsClickListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.selectedGoods = (Goods) adapter.getItem(position);
        // Every item whose goods_id equals the tapped one gets isSelect true and all others get
        // false. If the list is null or empty, the marking is skipped but createOrder still runs.
        if (fragment.goodsData != null && fragment.goodsData.size() > 0) {
            for (int i = 0; i < fragment.goodsData.size(); i++) {
                if (fragment.selectedGoods.goods_id == fragment.goodsData.get(i).goods_id) {
                    fragment.goodsData.get(i).isSelect = true;
                } else {
                    fragment.goodsData.get(i).isSelect = false;
                }
            }
            adapter.setNewData(fragment.goodsData);
        }
        fragment.createOrder(fragment.payChannel);
    }
}
