/*
 * Applies a loaded page of category results to the list on the main thread when message 1001
 * arrives. It reads the bookListBean that the request callback stored just before sending the
 * message.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CategoryResultHandler extends Handler {
    final CategoryListActivity activity;

    CategoryResultHandler(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1001:
                // Page 1 replaces the adapter's data with the new list, and later pages append to
                // it. In both branches, books is only ever added to here, and it is passed along
                // with the page and source ids to the adapter.
                if (activity.page == 1) {
                    activity.books.addAll(activity.bookListBean.data.list);
                    activity.adapter.setPageParams(activity.books, activity.pageId, activity.sourceId);
                    activity.adapter.setNewData(activity.bookListBean.data.list);
                } else {
                    activity.books.addAll(activity.bookListBean.data.list);
                    activity.adapter.setPageParams(activity.books, activity.pageId, activity.sourceId);
                    activity.adapter.addData(activity.bookListBean.data.list);
                }
                // The load-more footer hides once page reaches total_page.
                if (activity.page >= activity.bookListBean.data.total_page) {
                    activity.loadMoreView.setVisibility(View.GONE);
                    return;
                } else {
                    activity.loadMoreView.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                return;
        }
    }
}
