package cn.lannenia.novel.basecomponent.manager.ad.loader;

import java.util.List;

/**
 * Answer of RewardVideoAdLoader: the ads found, or onNoAD.
 */
public abstract class AdLoadListener {

    public abstract void onADLoaded(List<AdData> list);

    public abstract void onNoAD();
}
