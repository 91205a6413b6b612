/*
 * Drives the category screen through one load: onStart shows the refresh spinner, onSuccess stores
 * the messages and total page count and signals the handler, and onFail shows the network error
 * view. Each spinner call is guarded by a null check and the current refreshing state.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.MessageCategoryBean;
import cn.lannenia.novel.netunit.event.MessageEvent;
import de.greenrobot.event.EventBus;

class MessageCategoryLoadCallback implements Callbacks.StatusCallback {
    final MessageCategoryActivity activity;

    MessageCategoryLoadCallback(MessageCategoryActivity activity) {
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
        MessageCategoryBean messageBean = (MessageCategoryBean) data;
        // A null bean or data keeps the previous messages and sends no handler message, yet the
        // checks below still run on them.
        if (messageBean != null && messageBean.data != null) {
            this.activity.messages = messageBean.data.list;
            this.activity.totalPages=messageBean.data.total_page;
            this.activity.handler.sendEmptyMessage(1001);
        }
        if (null != activity.refreshLayout) {
            if (activity.refreshLayout.isRefreshing()) {
                activity.refreshLayout.setRefreshing(false);
            }
        }
        // The empty or filled status views are decided only on page 1; a later empty page changes
        // nothing here.
        if (activity.page == 1) {
            if (null == activity.messages || activity.messages.size() == 0) {
                activity.errorView.setVisibility(View.VISIBLE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                activity.hideStatusViews();
            }
        }
        //发布消息更新事件
        EventBus.getDefault().post(new MessageEvent());
    }

    @Override
    public void onFail(Object t) {
        if (null != activity.refreshLayout) {
            if (activity.refreshLayout.isRefreshing()) {
                activity.refreshLayout.setRefreshing(false);
            }
        }
        // Status views are hidden first so only the error container and the network error layout
        // stay visible.
        activity.hideStatusViews();
        activity.errorView.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

}
