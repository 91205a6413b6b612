/*
 * Forwards the free-book candidate reply: a FreeBooksV2Bean with status 1000 goes to onSuccess,
 * and any other status or a request error goes to onFail.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.FreeBooksV2Bean;

final class FreeBooksCallback extends RequestHelper.ResponseCallback<FreeBooksV2Bean> {
    final Callbacks.StatusCallback callback;

    FreeBooksCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(FreeBooksV2Bean bean) {
        // The bean must not be null. On a rejected status the bean goes to onFail, while onError
        // sends null.
        if (bean.status != 1000) {
            callback.onFail(bean);
            return;
        }
        callback.onSuccess(bean);
    }

    @Override
    public void onError(RequestError volleyError) {
        callback.onFail(null);
    }

    /**
     * Does nothing; the listener is only reached through onResponse.
     */
    @Override
    public void onSuccess(FreeBooksV2Bean freeBooksV2Bean) {
    }
}
