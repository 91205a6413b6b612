/*
 * Passes the voucher-exchange goods list to the listener: an ExchangeGoodsBean with status 1000 is
 * a success, and other statuses or request errors are failures.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ExchangeGoodsBean;

final class ExchangeGoodsCallback extends RequestHelper.ResponseCallback<ExchangeGoodsBean> {
    final Callbacks.StatusCallback callback;

    ExchangeGoodsCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ExchangeGoodsBean bean) {
        // The bean must be non-null. A non-1000 reply is still handed to onFail so callers can
        // read its status.
        if (bean.status != 1000) {
            callback.onFail(bean);
            return;
        }
        callback.onSuccess(bean);
    }

    @Override
    public void onError(RequestError volleyError) {
        // Null marks a transport failure with no parsed reply.
        callback.onFail(null);
    }

    @Override
    public void onSuccess(ExchangeGoodsBean exchangeGoodsBean) {
    }
}
