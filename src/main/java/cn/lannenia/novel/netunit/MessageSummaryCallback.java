/*
 * Maps the message summary response from MessageApi.fetchMessageSummary onto the StatusCallback
 * contract. Each response or error triggers one of onSuccess or onFail, with the MessageBean on
 * both response paths and null on a request error.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.MessageBean;

final class MessageSummaryCallback extends RequestHelper.ResponseCallback<MessageBean> {

    final Callbacks.StatusCallback callback;

    MessageSummaryCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(MessageBean messageBean) {

    }

    @Override
    public void onResponse(MessageBean messageBean) {
        if (messageBean.status == 1000) {
            callback.onSuccess(messageBean);
        } else {
            callback.onFail(messageBean);
        }
    }

    @Override
    public void onError(RequestError error) {
        callback.onFail(null);
    }
}
