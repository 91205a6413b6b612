/*
 * Delivers a SearchResultV2Bean response to a StatusCallback. It calls onSuccess when the status
 * is 1000, onFail with the bean for other statuses, and onFail(null) when the request itself
 * errors.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.SearchResultV2Bean;

final class SearchResultV2Callback extends RequestHelper.ResponseCallback<SearchResultV2Bean> {
    final StatusCallback listener;

    SearchResultV2Callback(StatusCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onSuccess(SearchResultV2Bean response) {
    }

    @Override
    public void onError(RequestError error) {
        this.listener.onFail(null);
    }

    @Override
    public void onResponse(SearchResultV2Bean data) {
        // The comparison is exact, so a status of 1001 or 0 also takes the onFail branch.
        if (data.status == 1000) {
            this.listener.onSuccess(data);
        } else {
            this.listener.onFail(data);
        }
    }
}
