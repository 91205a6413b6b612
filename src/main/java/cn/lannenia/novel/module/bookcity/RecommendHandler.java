/*
 * Message handler for the feed fragment. It acts on only one message, 1004, which resets the ad
 * slot across the shared list, hands the list to the adapter again and scrolls back to the top.
 */
package cn.lannenia.novel.module.bookcity;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {
    final RecommendFragment fragment;

    RecommendHandler(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1004:
                // Every showAds flag is cleared first, so at most one item holds the ad slot
                // afterward.
                for (int i = 0; i < fragment.recommendList.size(); i++) {
                    fragment.recommendList.get(i).showAds = false;
                }
                if (fragment.recommendList != null && fragment.recommendList.size() > 0) {
                    if (fragment.adsEnabled) { //如果广告开启
                        // The slot goes to the second item, or to the first when the list has only
                        // one; a list of 5 marks index 1.
                        if (fragment.recommendList.size() > 1) {
                            fragment.recommendList.get(1).showAds = true;
                        } else {
                            fragment.recommendList.get(0).showAds = true;
                        }
                    }

                    fragment.adapter.setData(fragment.recommendList, "70011", "1");
                    fragment.adapter.setNewData(fragment.recommendList);
                    fragment.layoutManager.scrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }
}
