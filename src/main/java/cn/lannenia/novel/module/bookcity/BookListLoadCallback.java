/*
 * Network status callback that drives a book list activity's pull-to-refresh spinner and result
 * views. onStart turns the spinner on. onSuccess stores the response, posts message 1001 to the
 * activity's handler, stops the spinner and then shows either the list or the empty and no-data
 * views. onFail stops the spinner and shows the list together with the network-error views.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.netunit.bean.BooksBean;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;

class BookListLoadCallback implements Callbacks.StatusCallback {
    final BookListActivity activity;

    BookListLoadCallback(BookListActivity bookListActivity) {
        activity = bookListActivity;
    }

    public void onStart(Object obj) {
        // The isRefreshing check keeps an indicator that is already showing from being started
        // again, for example when the user began the load by pulling down.
        if (activity.refreshLayout != null && !activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(true);
        }
    }

    public void onSuccess(Object obj) {
        // The success payload is cast to BooksBean, and the list reference is read from its nested
        // data.content.list.
        activity.booksBean = (BooksBean) obj;
        activity.bookList = activity.booksBean.data.content.list;
        activity.handler.sendEmptyMessage(1001);
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
        // A null or empty list counts as no data; returning here means showBookList is not called.
        if (activity.bookList == null || activity.bookList.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.noDataView.setVisibility(View.VISIBLE);
            return;
        }
        activity.showBookList();
    }

    public void onFail(Object obj) {
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
        activity.showBookList();
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.netErrorView.setVisibility(View.VISIBLE);
    }
}
