package cn.lannenia.novel.basecomponent.manager.ads;

import java.util.List;

/**
 * Answer of an ad request: the ads found, or onAdsEmpty when there is none.
 */
public interface AdCallback {

    void onAdsLoaded(List<AdData> ads);

    void onAdsEmpty();
}
