package cn.lannenia.novel.basecomponent.util.ad.kuaima;

/**
 * KuaimaAdLoader 返回的广告条目，在 bean.AdItem 之上记录是否处于展示中。
 */
public class AdItem extends cn.lannenia.novel.basecomponent.util.ad.bean.AdItem {
    private boolean shown;

    /** 广告开始展示，同时记一次曝光 */
    public void show() {
        shown = true;
        reportImpression();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void onExposed() {
        reportImpression();
    }

    public void onClicked(boolean isAuto) {
        handleClick(isAuto);
    }
}
