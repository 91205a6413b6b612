/*
 * Status callback that, on success, takes the charge from the RechargeBean response and starts a
 * Pingpp payment with the dialog's activity; start and failure do nothing.
 */
package cn.lannenia.novel.module.reader;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.RechargeBean;

import com.pingplusplus.android.Pingpp;

class PaymentCallback implements Callbacks.StatusCallback {

	final BatchBuyDialog reader;

	PaymentCallback(BatchBuyDialog batchBuyDialog) {
		reader = batchBuyDialog;
	}
	@Override
	public void onStart(Object tag) {
	}

	@Override
	public void onSuccess(Object obj) {
		RechargeBean data = (RechargeBean) obj;
		Pingpp.createPayment(reader.activity,data.data.charge);
	}

	@Override
	public void onFail(Object obj) {
	}

}
