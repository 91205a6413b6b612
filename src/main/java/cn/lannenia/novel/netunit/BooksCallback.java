/*
 * Relays the BooksBean from NovelApi.fetchBookList to its StatusCallback. It calls onSuccess for
 * status 1000, onFail with the bean otherwise, and onFail(null) on a request error.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks.StatusCallback;
import cn.lannenia.novel.netunit.bean.BooksBean;

final class BooksCallback extends RequestHelper.ResponseCallback<BooksBean> {
    final StatusCallback listener;

    BooksCallback(StatusCallback callback) {
        this.listener = callback;
    }

    /**
     * Does nothing; the listener is only called from onError and onResponse.
     */
    @Override
    public void onSuccess(BooksBean response) {
    }

    @Override
    public void onError(RequestError error) {
        this.listener.onFail(null);
    }

    @Override
    public void onResponse(BooksBean data) {
        if (data.status == 1000) {
            this.listener.onSuccess(data);
        } else {
            this.listener.onFail(data);
        }
    }
}
