/*
 * Receives the server's prepay response for a recharge order and hands its charge to Pingpp to
 * open the payment flow. It then reports the order id to the host as a "recharge" order. Start and
 * failure are ignored.
 */
package cn.lannenia.novel.module.withdraw;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.RechargeBean;

import com.pingplusplus.android.Pingpp;

class PrepayCallback implements StatusCallback {
    final RechargeFragment fragment;

    PrepayCallback(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object tag) {

    }

    @Override
    public void onSuccess(Object response) {
        RechargeBean data = (RechargeBean) response;
        Pingpp.createPayment(fragment.activity, data.data.charge);
        // The stored order id is what WithdrawActivity.checkOrderStatus uses after a successful
        // payment result.
        fragment.callback.onRechargeOrder("recharge", data.data.order_id);
    }

    @Override
    public void onFail(Object errorResponse) {

    }
}
