package cn.lannenia.novel.basecomponent.util.ad.kuaima;

import java.util.List;

/**
 * KuaimaAdLoader 的结果，每次请求回调其中一个。
 */
public interface KuaimaAdListener {
    void onADLoaded(List<AdItem> ads);

    void onNoAD();
}
