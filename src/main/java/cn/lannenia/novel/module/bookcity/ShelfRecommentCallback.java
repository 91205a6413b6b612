/*
 * Receives the shelf recommendation request's progress, result and failure and applies each to the
 * owning fragment's fields: the refresh indicator, the adapter and the error, no-data and
 * network-error views.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.ShelfRecommentBean;

class ShelfRecommentCallback implements Callbacks.ProgressCallback {

    final BookCityFragment3 owner;

    ShelfRecommentCallback(BookCityFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(Object data) {
        if (!owner.refreshLayout.isRefreshing()) {
            owner.refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onComplete(Object data) {
        ShelfRecommentBean bean = (ShelfRecommentBean) data;
        // A null bean, a null list or an empty list leaves the adapter holding its earlier items.
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            owner.adapter.setData(bean.data, "70011", "2", owner.sourceId);
            owner.adapter.setNewData(bean.data);
        }
        owner.refreshLayout.setRefreshing(false);
        // This test is the exact inverse of the one above, so one of the two states always
        // applies; for example, an empty list skips the adapter and shows errorView and
        // noDataView.
        if (bean == null || bean.data == null || bean.data.size() == 0) {
            owner.errorView.setVisibility(View.VISIBLE);
            owner.noDataView.setVisibility(View.VISIBLE);
        } else {
            owner.hideErrorViews();
        }
    }

    @Override
    public void onError(Object error) {
        owner.refreshLayout.setRefreshing(false);
        if (owner.callback != null) {
            owner.callback.reset();
        }
        // hideErrorViews runs before the two views are made visible, so it cannot hide them again.
        owner.hideErrorViews();
        owner.errorView.setVisibility(View.VISIBLE);
        owner.netErrorView.setVisibility(View.VISIBLE);
    }
}
