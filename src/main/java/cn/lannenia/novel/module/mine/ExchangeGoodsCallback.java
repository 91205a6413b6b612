/*
 * Handles the goods-list response for ExchangeActivity. A successful response stores the voucher
 * balance in preferences, shows it, and replaces the adapter's data, or shows a toast when the
 * list is empty. A failure toasts the server text or a network message. Both paths end the
 * pull-to-refresh, and the failure path marks it unsuccessful.
 */
package cn.lannenia.novel.module.mine;

import java.util.List;

import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.preferences.UserInfoPreferences;
import cn.lannenia.novel.netunit.bean.ExchangeGoodsBean;

class ExchangeGoodsCallback implements Callbacks.StatusCallback {
    final ExchangeActivity activity;

    ExchangeGoodsCallback(ExchangeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart(Object data) {

    }

    @Override
    public void onSuccess(Object data) {
        ExchangeGoodsBean goodsBean = (ExchangeGoodsBean) data;
        if (goodsBean != null && goodsBean.data != null) {
            // Stored before setNewData, so the adapter's affordability check reads the new balance
            // when the rows bind.
            UserInfoPreferences.getInstance(activity.context).setVoucher(goodsBean.data.voucher);
            activity.voucherView.setText("我的书券：" + goodsBean.data.voucher);
            List<ExchangeGoodsBean.ExchangeGoods> goods = goodsBean.data.goods;
            if (goods != null && goods.size() > 0) {
                activity.adapter.setNewData(goods);
            } else {
                AppUtils.showToast(activity.context, "当前暂无商品可兑换");
            }
        }
        // Also runs when the bean or its data is null, so the refresh indicator is stopped in that
        // case too.
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void onFail(Object data) {
        BaseResult result = (BaseResult) data;
        if (result != null && result.desc != null) {
            AppUtils.showToast(activity.context, result.desc);
        } else {
            AppUtils.showToast(activity.context, "当前网络不好，请稍后重试");
        }
        activity.refreshLayout.finishRefresh(false);
    }
}
