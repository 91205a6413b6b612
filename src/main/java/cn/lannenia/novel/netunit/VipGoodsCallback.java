/*
 * Relays the result of a membership goods request to a StatusCallback. A VipGoodsBean with status
 * 1000 goes to onSuccess, any other status goes to onFail with the bean, and a request error goes
 * to onFail.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.VipGoodsBean;

final class VipGoodsCallback extends RequestHelper.ResponseCallback<VipGoodsBean> {
    final Callbacks.StatusCallback listener;

    VipGoodsCallback(Callbacks.StatusCallback statuscallback) {
        listener = statuscallback;
    }

    @Override
    public void onResponse(VipGoodsBean vipgoodsbean) {
        if (vipgoodsbean.status == 1000)
            listener.onSuccess(vipgoodsbean);
        else
            listener.onFail(vipgoodsbean);
    }

    @Override
    public void onError(RequestError error) {
        // A failed request leaves no bean, so the listener gets null.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(VipGoodsBean vipgoodsbean) {
    }
}
