/*
 * Network callback for category list requests. It keeps the swipe spinner in step with the request
 * and hands each result to the activity's handler.
 */
package cn.lannenia.novel.module.bookcity;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.BookListBean;

class CategoryRequestCallback implements Callbacks.StatusCallback {
    final CategoryListActivity activity;

    CategoryRequestCallback(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object obj) {
        // Turns the spinner on only if it is not already showing, as when the request comes from
        // scrolling rather than a pull.
        if (activity.refreshLayout != null && !activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        activity. bookListBean = (BookListBean) obj;
        // Stores the result on the activity first, because the handler reads bookListBean when it
        // processes message 1001.
        activity.handler.sendEmptyMessage(1001);
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFail(Object obj) {
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
