/*
 * Handles the result of BookCityFragment2's book fetch. fragment.loadMode chooses how the new list
 * merges into recommendList: 0 appends, 1 prepends, scrolls to the top and shows a count tip, and
 * 2 appends and turns showAds off. After merging, the refresh animation finishes, and in mode 0
 * the empty or normal state views are set. On error the refresh finishes, loadListener is
 * notified, and mode 0 shows the network error view.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.netunit.bean.BaseBookBean;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;

class BookDataCallback implements Callbacks.ProgressCallback {
    final BookCityFragment2 fragment;

    BookDataCallback(BookCityFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onProgress(Object result) {

    }

    @Override
    public void onComplete(Object result) {
        // A null result or null data skips everything below, including finishRefresh.
        BaseBookBean bookBean = (BaseBookBean) result;
        if (bookBean != null && bookBean.data != null) {
            // Stores the response's start value on the fragment and persists it through
            // saveStartNum before the list is merged.
            fragment.startNum = bookBean.data.start;
            fragment.saveStartNum(fragment.startNum);
            if (fragment.loadMode == 0) {
                fragment.recommendList.addAll(bookBean.data.list);
                fragment.adapter.setData(fragment.recommendList, "70011",
                        "" + fragment.category);
                fragment.adapter.setNewData(fragment.recommendList);
            } else if (fragment.loadMode == 1) {
                // Inserting at index 0 puts the new books above the old ones. The scroll to
                // position 0 below brings them into view.
                fragment.recommendList.addAll(0, bookBean.data.list);
                fragment.adapter.setData(fragment.recommendList, "70011",
                        "" + fragment.category);
                fragment.adapter.setNewData(fragment.recommendList);
                fragment.layoutManager.scrollToPosition(0);
            } else if (fragment.loadMode == 2) {
                fragment.recommendList.addAll(bookBean.data.list);
                // Clears showAds on every entry in the list, including ones loaded earlier, not
                // only the new ones.
                for (int i = 0; i < fragment.recommendList.size(); i++) {
                    fragment.recommendList.get(i).showAds = false;
                }
                fragment.adapter.setData(fragment.recommendList, "70011",
                        "" + fragment.category);
                fragment.adapter.setNewData(fragment.recommendList);
            }
            if (fragment.loadMode == 1) {
                fragment.countView.setVisibility(View.VISIBLE);
                fragment.countView.startAnimation(fragment.enterAnimation);
                PeacockEventReporter.reportSimpleView("70011", "-1062", "", "");
                // With incrby 8 the tip reads "为您推荐8本书". HideTipRunnable hides it 2500 ms later.
                fragment.countView.setText("为您推荐" + bookBean.data.incrby + "本书");
                fragment.handler.postDelayed(new HideTipRunnable(this), 2500L);
            }
            // Runs for every mode once data has arrived.
            fragment.refreshLayout.finishRefresh(true);
            if (fragment.loadMode == 0) {
                // A list that is empty after merging shows errorView together with noDataLayout.
                if (fragment.recommendList == null || fragment.recommendList.size() == 0) {
                    fragment.errorView.setVisibility(View.VISIBLE);
                    fragment.noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.hideStateViews();
                }
            }
        }
    }

    @Override
    public void onError(Object result) {
        fragment.refreshLayout.finishRefresh(true);
        if (fragment.loadListener != null) {
            fragment.loadListener.onLoadFailed();
        }
        // Only mode 0 changes the state views. In modes 1 and 2 the list already on screen stays
        // visible.
        if (fragment.loadMode == 0) {
            fragment.hideStateViews();
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.netErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
