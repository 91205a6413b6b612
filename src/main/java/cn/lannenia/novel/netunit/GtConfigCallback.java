/*
 * Relays a GtConfigBean response to a StatusCallback, choosing onSuccess for status 1000 and
 * onFail otherwise. Request errors produce onFail(null), so onFail callers must accept a null
 * argument.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.GtConfigBean;

final class GtConfigCallback extends RequestHelper.ResponseCallback<GtConfigBean> {

    final Callbacks.StatusCallback callback;

    GtConfigCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    /**
     * Outcome handling lives in onResponse; this override does nothing.
     */
    @Override
    public void onSuccess(GtConfigBean gtConfigBean) {

    }

    @Override
    public void onResponse(GtConfigBean gtConfigBean) {
        if (gtConfigBean.status == 1000) {
            callback.onSuccess(gtConfigBean);
        } else {
            callback.onFail(gtConfigBean);
        }
    }

    @Override
    public void onError(RequestError error) {
        callback.onFail(null);
    }
}
