/*
 * Passes the PopupBeans from NovelApi.fetchPopups to a StatusCallback. It chooses onSuccess when
 * the status equals 1000, and onFail with the bean for any other status.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.PopupBeans;

final class PopupCallback extends RequestHelper.ResponseCallback<PopupBeans> {
    final StatusCallback listener;

    PopupCallback(StatusCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onSuccess(PopupBeans response) {
    }

    @Override
    public void onError(RequestError error) {
        // On a request error there is no PopupBeans, so onFail receives null.
        this.listener.onFail(null);
    }

    @Override
    public void onResponse(PopupBeans data) {
        if (data.status == 1000) {
            this.listener.onSuccess(data);
        } else {
            this.listener.onFail(data);
        }
    }
}
