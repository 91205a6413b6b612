/*
 * Handles taps on an exchange item. If the stored voucher balance covers the item's cost, it asks
 * ExchangeActivity to exchange the item, passing its id as a string, and reports a click event
 * that carries the exchange id. Otherwise it toasts that the balance is too low.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONObject;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.ExchangeGoodsBean;

class ExchangeItemClickListener extends OnItemClickListener {
    final ExchangeActivity activity;

    ExchangeItemClickListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExchangeGoodsBean.ExchangeGoods item = (ExchangeGoodsBean.ExchangeGoods) adapter.getItem(position);
        // Compares against the balance saved by ExchangeGoodsCallback, so an equal balance, e.g.
        // 30 against 30, is allowed.
        if (UserInfoPreferences.getInstance(activity.appContext).getVoucher() >= item.cost_voucher) {
            if (item != null) {//请求兑换接口
                activity.exchangeGoods(item.id + "");
                // Reporting happens after the exchange request is issued, and a JSON error is only
                // printed, so it does not stop the exchange.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("exchange_id", item.id);
                    PeacockEventReporter.reportSimpleClick("70005", "-1043", "", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            AppUtils.showToast(activity.appContext, "很遗憾，您的书券余额不足，无法兑换");
        }
    }
}
