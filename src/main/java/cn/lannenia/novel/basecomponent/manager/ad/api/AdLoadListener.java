package cn.lannenia.novel.basecomponent.manager.ad.api;

import java.util.List;

/**
 * Answer of AdLoader: the ads found, or onNoAD.
 */
public abstract class AdLoadListener {

    public abstract void onADLoaded(List<AdItem> list);

    public abstract void onNoAD();
}
