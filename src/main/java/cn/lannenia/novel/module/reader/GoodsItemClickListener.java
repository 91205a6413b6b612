/*
 * Handles a tap on a recharge package in the dialog's goods grid. It asks the dialog to create an
 * order for it, then reports a click whose event code depends on the package amount. Amounts other
 * than 1000, 2000, 3000, 5000 and 10000 are not reported.
 */
package cn.lannenia.novel.module.reader;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.Goods;

class GoodsItemClickListener extends OnItemClickListener {
    final BatchBuyDialog dialog;

    GoodsItemClickListener(BatchBuyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Goods goods = (Goods) baseQuickAdapter.getItem(position);
        // createOrder returns early for a goods_id of 0, but the click below is still reported in
        // that case.
        dialog.createOrder(goods);
        if (goods.amount == 1000) {
            PeacockEventReporter.reportSimpleClick("70008", "-1008", "", "");
        } else if (goods.amount == 2000) {
            PeacockEventReporter.reportSimpleClick("70008", "-1009", "", "");
        } else if (goods.amount == 3000) {
            PeacockEventReporter.reportSimpleClick("70008", "-1010", "", "");
        } else if (goods.amount == 5000) {
            PeacockEventReporter.reportSimpleClick("70008", "-1011", "", "");
        } else if (goods.amount == 10000) {
            PeacockEventReporter.reportSimpleClick("70008", "-1012", "", "");
        }
    }
}
