/*
 * Routes the NoveletteBean from NovelApi.fetchNovelettes to a StatusCallback by status. Status
 * 1000 gives onSuccess, anything else gives onFail with the bean, and a request error gives
 * onFail(null).
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.NoveletteBean;

final class NoveletteCallback extends RequestHelper.ResponseCallback<NoveletteBean> {
    final StatusCallback listener;

    NoveletteCallback(StatusCallback callback) {
        this.listener = callback;
    }

    /**
     * This override is empty; listener calls come only from onError and onResponse.
     */
    @Override
    public void onSuccess(NoveletteBean response) {
    }

    @Override
    public void onError(RequestError error) {
        this.listener.onFail(null);
    }

    @Override
    public void onResponse(NoveletteBean data) {
        if (data.status == 1000) {
            this.listener.onSuccess(data);
        } else {
            this.listener.onFail(data);
        }
    }
}
