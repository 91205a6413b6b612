/*
 * Runs the reading-history screen through one load. It turns the refresh spinner on when the load
 * starts. On success it replaces histories and builds a new adapter, then shows either the
 * empty-history state or the list. On failure it shows a toast and the network-error state.
 */
package cn.lannenia.novel.module.mine;

import android.view.View;

import cn.lannenia.novel.basecomponent.manager.AppUtils;
import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ReadHistoryBean;

class ReadHistoryLoadCallback implements Callbacks.StatusCallback {
    final ReadHistoryActivity activity;

    ReadHistoryLoadCallback(ReadHistoryActivity historyActivity) {
        activity = historyActivity;
    }

    @Override
    public void onStart(Object result) {
        // Skipped when the spinner is already running, for example after a pull gesture.
        if((activity.refreshLayout != null) && !activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onSuccess(Object result) {
        ReadHistoryBean bean = ((ReadHistoryBean) result);
        activity.histories = bean.data;
        // A new adapter is built on each success, so the list always shows exactly the latest
        // response.
        activity.adapter = new ReadHistoryAdapter(activity.context, activity.histories);
        activity.listView.setAdapter(activity.adapter);
        if((activity.refreshLayout != null) && (activity.refreshLayout.isRefreshing())) {
            activity.refreshLayout.setRefreshing(false);
        }

        // A null or empty list shows the empty-history state.
        if((activity.histories == null) || (activity.histories.size() == 0)) {
            // In the empty state the network-error layout is hidden, while the error container and
            // the no-history layout are shown.
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.noHistoryLayout.setVisibility(View.VISIBLE);
        }
        else {
            activity.hideAllStates();
        }
    }

    @Override
    public void onFail(Object result) {
        if((activity.refreshLayout != null) && (activity.refreshLayout.isRefreshing())) {
            activity.refreshLayout.setRefreshing(false);
        }

        AppUtils.showToast(activity.context, "数据获取失败！");
        // The error container and the network-error layout are turned on after hideAllStates, so
        // they end up visible whatever that call hides.
        activity.hideAllStates();
        activity.errorView.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }
}
