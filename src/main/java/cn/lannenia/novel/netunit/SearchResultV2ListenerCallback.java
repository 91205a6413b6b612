/*
 * Bridges a SearchResultV2Bean response to a StatusCallback. Status 1000 gives onSuccess, and any
 * other status gives onFail with the bean.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;

final class SearchResultV2ListenerCallback extends RequestHelper.ResponseCallback<SearchResultV2Bean> {
    final StatusCallback listener;

    SearchResultV2ListenerCallback(StatusCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onSuccess(SearchResultV2Bean response) {
    }

    @Override
    public void onError(RequestError error) {
        // Request errors call onFail with null, as no bean was parsed.
        this.listener.onFail(null);
    }

    @Override
    public void onResponse(SearchResultV2Bean data) {
        if (data.status == 1000) {
            this.listener.onSuccess(data);
        } else {
            this.listener.onFail(data);
        }
    }
}
