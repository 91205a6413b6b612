/*
 * Pull to refresh loads the next page while pages remain, otherwise stops the spinner and shows a
 * toast.
 */
package cn.lannenia.novel.module.bookcity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lannenia.novel.basecomponent.manager.AppUtils;

class MessageCategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final MessageCategoryActivity activity;

    MessageCategoryRefreshListener(MessageCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The test uses page before the increment: page 1 of 3 loads page 2, and page 3 of 3 shows
        // the toast.
        if (activity.page++<activity.totalPages) {
            activity.initData();
        } else {
            if(activity.refreshLayout.isRefreshing()){
                activity.refreshLayout.setRefreshing(false);
            }
            AppUtils.showToast(this.activity.context,"数据已经加载完");

        }

    }
}
