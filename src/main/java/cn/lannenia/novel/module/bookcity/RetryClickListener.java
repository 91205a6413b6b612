/*
 * Tapping the retry text re-requests the promotion books via loadData, and PromotionCallback then
 * updates the overlays.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RestrictionFragment fragment;

    RetryClickListener(RestrictionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.loadData();
    }
}
