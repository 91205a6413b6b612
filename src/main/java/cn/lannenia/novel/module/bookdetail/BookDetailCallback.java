/*
 * Drives the book detail screen from the status of its detail request. The start shows the refresh
 * spinner. Success stores the returned bean on the activity, sets the shelf and read buttons from
 * it, and posts message 1001 to the activity's handler. Failure stops the spinner and shows a
 * toast. Every step reads or writes the activity's fields directly, so its views and handler must
 * exist before the request starts.
 */
package cn.lannenia.novel.module.bookdetail;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.common.BaseResult;
import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.BookDetailBean;

class BookDetailCallback implements Callbacks.StatusCallback {
    final BookDetailActivity activity;

    BookDetailCallback(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
        // Checked first so a spinner already shown by a pull-to-refresh is not set again.
        if (!activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Stored even when null, since CanBuyCallback reads activity.bookDetail to build its
        // purchase dialog.
        activity.bookDetail = (BookDetailBean) data;
        if (activity.bookDetail != null && activity.bookDetail.data != null) {
            // A book already on the shelf gets a disabled, grey button; otherwise the button stays
            // clickable for adding it.
            if (activity.bookDetail.data.in_shelf) {
                activity.tvAddShelf.setEnabled(false);
                activity.tvAddShelf.setText("已加书架");
                activity.tvAddShelf.setTextColor(activity.getResources().getColor(R.color.tv_color_b3b3b3));
            } else {
                activity.tvAddShelf.setEnabled(true);
                activity.tvAddShelf.setText("加入书架");
                activity.tvAddShelf.setTextColor(activity.getResources().getColor(R.color.sub_color4));
            }
            // A recorded last-read chapter turns the read button into a continue-reading button;
            // without one it offers free reading.
            if (activity.bookDetail.data.last_read_chapter != null) {
                activity.tvStartRead.setText("继续阅读");
            }else {
                activity.tvStartRead.setText("免费阅读");
            }
        }
        // Sent on every success, including when the bean or its data is null.
        activity.handler.obtainMessage(1001).sendToTarget();
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onFail(Object error) {
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        BaseResult bean = (BaseResult) error;
        // Falls back to a generic load-failure toast when no error bean or description comes back.
        if (bean != null && bean.desc != null) {
            AppUtils.showToast(activity.context, bean.desc);
        } else {
            AppUtils.showToast(activity.context, "数据加载失败！");
        }
    }
}
