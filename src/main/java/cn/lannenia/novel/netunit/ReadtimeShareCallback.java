/*
 * Passes the read-time share response from MessageApi.fetchReadtimeShare to a StatusCallback. A
 * ReadtimeShareBean with status 1000 counts as success and anything else as failure. A
 * RequestError is reported as onFail with a null argument, because no bean was parsed.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ReadtimeShareBean;

final class ReadtimeShareCallback extends RequestHelper.ResponseCallback<ReadtimeShareBean> {

    final Callbacks.StatusCallback callback;

    ReadtimeShareCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ReadtimeShareBean readtimeShareBean) {

    }

    @Override
    public void onResponse(ReadtimeShareBean readtimeShareBean) {
        if (readtimeShareBean.status == 1000) {
            callback.onSuccess(readtimeShareBean);
        } else {
            callback.onFail(readtimeShareBean);
        }
    }

    @Override
    public void onError(RequestError error) {
        callback.onFail(null);
    }
}
