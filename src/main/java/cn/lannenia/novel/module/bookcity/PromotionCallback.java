/*
 * Receives the result of the promotion-books request for RestrictionFragment and drives its views.
 * Progress turns the refresh spinner on, and completion or error always turns it off. A result
 * with rows is handed to the adapter and hides the error overlays. A missing or empty result shows
 * the no-data overlay, and an error shows the network-error overlay.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.netunit.bean.PromotionBookBean;

class PromotionCallback implements Callbacks.ProgressCallback {
    final RestrictionFragment fragment;

    PromotionCallback(RestrictionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // cn.lannenia.novel.basecomponent.network.callback.Callbacks.ProgressCallback
    public void onProgress(Object status) {
        // Checked first so a spinner the user started by pulling is not restarted.
        if (!this.fragment.refreshLayout.isRefreshing()) {
            this.fragment.refreshLayout.setRefreshing(true);
        }
    }

    @Override // cn.lannenia.novel.basecomponent.network.callback.Callbacks.ProgressCallback
    public void onComplete(Object bean) {
        this.fragment.promotionBook = (PromotionBookBean) bean;
        if (this.fragment.promotionBook != null && this.fragment.promotionBook.data != null) {
            // Splits the remaining seconds into days, hours and minutes. For example, 200000 gives
            // "2天7小时" and 5000 gives "1小时23分".
            long end_seconds = this.fragment.promotionBook.data.end_seconds;
            long days = end_seconds / 86400;
            long remainder = end_seconds % 86400;
            long hours = remainder / 3600;
            long hourRemainder = remainder % 3600;
            long minutes = hourRemainder / 60;
            String timeStr = days > 0 ? days + "天" + hours + "小时" : hours + "小时" + minutes + "分";
            if (this.fragment.sourceTag != null) {
                this.fragment.discountText.setText("以下书籍限时折扣   还剩" + timeStr);
            }
        }
        // A null bean, null data, null list or empty list all count as no data.
        if (this.fragment.promotionBook == null || this.fragment.promotionBook.data == null || this.fragment.promotionBook.data.rec_item_dto_list == null || this.fragment.promotionBook.data.rec_item_dto_list.size() <= 0) {
            this.fragment.errorView.setVisibility(View.VISIBLE);
            this.fragment.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            // The statistics codes and list are set before setNewData, so the exposure tasks
            // queued by the rebind read the new codes.
            this.fragment.adapter.setRecommendData(this.fragment.promotionBook.data.rec_item_dto_list, "70011", "3", this.fragment.sourceTag);
            this.fragment.adapter.setNewData(this.fragment.promotionBook.data.rec_item_dto_list);
            this.fragment.hideErrorViews();
        }
        this.fragment.refreshLayout.setRefreshing(false);
    }

    @Override // cn.lannenia.novel.basecomponent.network.callback.Callbacks.ProgressCallback
    public void onError(Object error) {
        this.fragment.refreshLayout.setRefreshing(false);
        if (this.fragment.errorListener != null) {
            this.fragment.errorListener.onChoiceDone();
        }
        this.fragment.hideErrorViews();
        this.fragment.errorView.setVisibility(View.VISIBLE);
        this.fragment.netErrorLayout.setVisibility(View.VISIBLE);
    }
}
