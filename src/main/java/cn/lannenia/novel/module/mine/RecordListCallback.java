/*
 * Fills RecordFragment's list from the recent-orders response. onStart turns the refresh spinner
 * on. onSuccess replaces the adapter data when the list is non-empty and shows the empty view when
 * it is empty. onFail toasts an error and shows the empty view. Both outcomes stop the spinner if
 * it is running.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.BuyBookRecordBean;

class RecordListCallback implements Callbacks.StatusCallback {
    final RecordFragment fragment;

    RecordListCallback(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object obj) {
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        BuyBookRecordBean bean = (BuyBookRecordBean) obj;
        // A null bean or null data leaves both the list and the empty view unchanged, and only the
        // spinner is stopped. An empty list shows the empty view without clearing the adapter.
        if (bean != null && bean.data != null) {
            if (bean.data.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.adapter.setNewData(bean.data);   //数据更新
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFail(Object obj) {
        AppUtils.showToast(fragment.context, "请求异常，请重试！");
        fragment.emptyView.setVisibility(View.VISIBLE);
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
