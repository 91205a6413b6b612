/*
 * Delivers the paged message list requested by MessageApi.fetchMessageList to the caller's
 * StatusCallback.
 */
package cn.lannenia.novel.netunit;

import cn.etouch.eloader.RequestError;
import cn.lannenia.novel.basecomponent.manager.RequestHelper;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.MessageCategoryBean;

final class MessageListCallback extends RequestHelper.ResponseCallback<MessageCategoryBean> {

    final Callbacks.StatusCallback callback;

    MessageListCallback(Callbacks.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(MessageCategoryBean messageCategoryBean) {

    }

    @Override
    public void onResponse(MessageCategoryBean messageCategoryBean) {
        // Status 1000 marks a successful list. Any other status still returns the parsed
        // MessageCategoryBean, but through onFail.
        if (messageCategoryBean.status == 1000) {
            callback.onSuccess(messageCategoryBean);
        } else {
            callback.onFail(messageCategoryBean);
        }
    }

    @Override
    public void onError(RequestError error) {
        // Errors from the request layer carry no bean, so onFail receives null.
        callback.onFail(null);
    }
}
