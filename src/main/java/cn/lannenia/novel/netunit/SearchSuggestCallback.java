/*
 * Sends the outcome of a SearchSuggestBean request to a StatusCallback: onSuccess if the status
 * equals 1000, and onFail with the bean if not.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.SearchSuggestBean;

final class SearchSuggestCallback extends RequestHelper.ResponseCallback<SearchSuggestBean> {
    final StatusCallback listener;

    SearchSuggestCallback(StatusCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onSuccess(SearchSuggestBean response) {
    }

    @Override
    public void onError(RequestError error) {
        // A request error reaches the listener as onFail(null), which is how it differs from a
        // status failure.
        this.listener.onFail(null);
    }

    @Override
    public void onResponse(SearchSuggestBean data) {
        if (data.status == 1000) {
            this.listener.onSuccess(data);
        } else {
            this.listener.onFail(data);
        }
    }
}
