/*
 * Moves the message screen through a load: the spinner turns on at start and off on success or
 * failure, and success also stores the data list and signals the handler to show it.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.MessageBean;

class MessageLoadCallback implements Callbacks.StatusCallback {

    final MessageActivity activity;

    MessageLoadCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object token) {
        if (null != activity.refreshLayout) {
            if (!activity.refreshLayout.isRefreshing()) {
                activity.refreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        MessageBean messageBean=(MessageBean)data;
        this.activity.messages= messageBean.data;

        // The list is assigned before this message is sent, so the handler reads this load's
        // result.
        this.activity.handler.sendEmptyMessage(1001);
        if (null != activity.refreshLayout) {
            if (activity.refreshLayout.isRefreshing()) {
                activity.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onFail(Object t) {
        // A failure only stops the spinner; the shown list stays.
        if (null != activity.refreshLayout) {
            if (activity.refreshLayout.isRefreshing()) {
                activity.refreshLayout.setRefreshing(false);
            }
        }
    }
}
