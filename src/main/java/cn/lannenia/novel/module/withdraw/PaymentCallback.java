/*
 * Receives the recharge response for a VIP order and passes its charge to the Ping++ SDK, which
 * starts payment from the fragment's activity.
 */
package cn.lannenia.novel.module.withdraw;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.RechargeBean;

import com.pingplusplus.android.Pingpp;

class PaymentCallback implements Callbacks.StatusCallback {
    final VipFragment controller;

    PaymentCallback(VipFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(Object tag) {

    }

    @Override
    public void onSuccess(Object source) {
        RechargeBean bean = (RechargeBean) source;
        Pingpp.createPayment(controller.activity, bean.data.charge);
    }

    /**
     * Failures are ignored, so no payment starts and nothing is shown.
     */
    @Override
    public void onFail(Object tag) {

    }
}
