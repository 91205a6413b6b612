/*
 * Relays the result of a recharge goods request to a StatusCallback. A GoodsBean with status 1000
 * goes to onSuccess, any other status goes to onFail with the bean, and a request error goes to
 * onFail.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.GoodsBean;

final class GoodsCallback extends RequestHelper.ResponseCallback<GoodsBean> {
    final Callbacks.StatusCallback listener;

    GoodsCallback(Callbacks.StatusCallback statuscallback) {
        listener = statuscallback;
    }

    @Override
    public void onResponse(GoodsBean goodsbean) {
        if (goodsbean.status == 1000)
            listener.onSuccess(goodsbean);
        else
            listener.onFail(goodsbean);
    }

    @Override
    public void onError(RequestError error) {
        // The null argument marks that no bean was parsed, unlike a reply with a non-1000 status.
        listener.onFail(null);
    }

    @Override
    public void onSuccess(GoodsBean goodsbean) {
    }
}
