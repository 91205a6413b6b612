/*
 * Merges each feed response into the fragment's shared list according to loadType, then updates
 * the status views. A first load (0) appends the results and places the ad slot. A refresh (1)
 * prepends them, moves the ad slot, scrolls to the top and shows a count banner for 2.5 seconds. A
 * load-more (2) appends them and moves the ad slot. Each successful response ends the refresh
 * animation and updates nextStart for the next request.
 */
package cn.lannenia.novel.module.bookcity;

import android.view.View;

import cn.lannenia.novel.basecomponent.network.callback.Callbacks;
import cn.lannenia.novel.basecomponent.statistic.dmp.PeacockEventReporter;
import cn.lannenia.novel.netunit.bean.BaseBookBean;

class RecommendLoadCallback implements Callbacks.ProgressCallback {
    final RecommendFragment fragment;

    RecommendLoadCallback(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    public void onProgress(Object obj) {
    }

    public void onComplete(Object obj) {
        // A null result or one with no data leaves the list, nextStart and the refresh indicator
        // unchanged.
        BaseBookBean shelfRecommendBean = (BaseBookBean) obj;
        if (shelfRecommendBean != null && shelfRecommendBean.data != null) {
            //记录下次请求的起始位置
            fragment.nextStart = shelfRecommendBean.data.start;
            if (fragment.loadType == 0) {
                //首次加载
                fragment.recommendList.addAll(shelfRecommendBean.data.list);
                if (fragment.recommendList != null && fragment.recommendList.size() > 0) {
                    if (fragment.adsEnabled) { //如果广告开启
                        if (fragment.recommendList.size() > 1) {
                            fragment.recommendList.get(1).showAds = true;
                        } else {
                            fragment.recommendList.get(0).showAds = true;
                        }
                    }

                    fragment.adapter.setData(fragment.recommendList, "70011", "1");
                    fragment.adapter.setNewData(fragment.recommendList);
                }
            } else if (fragment.loadType == 1) {
                //刷新
                fragment.recommendList.addAll(0, shelfRecommendBean.data.list);
                // All flags are cleared because prepending shifts the old ad item down; the old
                // index 1 would move to 4 and still carry its flag.
                for (int i = 0; i < fragment.recommendList.size(); i++) {
                    fragment.recommendList.get(i).showAds = false;
                }
                if (fragment.adsEnabled && fragment.recommendList.size() > 0) { //如果广告开启
                    if (fragment.recommendList.size() > 1) {
                        fragment.recommendList.get(1).showAds = true;
                    } else {
                        fragment.recommendList.get(0).showAds = true;
                    }
                }
                fragment.adapter.setData(fragment.recommendList, "70011", "1");
                fragment.adapter.setNewData(fragment.recommendList);
                fragment.layoutManager.scrollToPosition(0);
            } else if (fragment.loadType == 2) {
                //加载更多
                fragment.recommendList.addAll(shelfRecommendBean.data.list);
                for (int i = 0; i < fragment.recommendList.size(); i++) {
                    fragment.recommendList.get(i).showAds = false;
                }
                if (fragment.adsEnabled && fragment.recommendList.size() > 0) { //如果广告开启
                    if (fragment.recommendList.size() > 1) {
                        fragment.recommendList.get(1).showAds = true;
                    } else {
                        fragment.recommendList.get(0).showAds = true;
                    }
                }
                fragment.adapter.setData(fragment.recommendList, "70011", "1");
                fragment.adapter.setNewData(fragment.recommendList);
            }
            // The banner shows data.incrby, and HideCountTextRunnable, posted to the fragment's
            // handler, hides it again 2500 ms later.
            if (fragment.loadType == 1) {
                //loadTop后：
                fragment.countView.setVisibility(View.VISIBLE);
                fragment.countView.startAnimation(fragment.enterAnimation);
                PeacockEventReporter.reportSimpleView("70011", "-1062","","");
                fragment.countView.setText("为您推荐" + shelfRecommendBean.data.incrby + "本书");
                fragment.handler.postDelayed(new HideCountTextRunnable(this), 2500);
            }
            // Called for every load type, so a refresh the user started by pulling down also ends
            // its animation here.
            fragment.refreshLayout.finishRefresh(true);
            // Only a first load shows the no-data view when the list is empty; after a refresh or
            // load-more, the error views are just cleared if the list has content.
            if (fragment.loadType == 0) {
                if (fragment.recommendList != null && fragment.recommendList.size() != 0) {
                    fragment.hideErrorViews();
                } else {
                    fragment.errorView.setVisibility(View.VISIBLE);
                    fragment.noDataLayout.setVisibility(View.VISIBLE);
                }
            } else if (fragment.recommendList != null && fragment.recommendList.size() > 0) {
                fragment.hideErrorViews();
            }
        }
    }

    /**
     * On failure the list and nextStart stay as they were, and refreshListener is notified if one
     * is set. The network-error view appears only after a first load with an empty list, so a
     * failed refresh or load-more keeps the current content.
     */
    public void onError(Object obj) {
        fragment.refreshLayout.finishRefresh(true);
        if (fragment.refreshListener != null) {
            fragment.refreshListener.onChoiceDone();
        }
        if (fragment.loadType == 0 && (fragment.recommendList == null || fragment.recommendList.size() == 0)) {
            //网络不佳，adapter的数量为0
            fragment.hideErrorViews();
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.netErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
