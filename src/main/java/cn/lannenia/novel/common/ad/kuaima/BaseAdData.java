package cn.lannenia.novel.common.ad.kuaima;

/**
 * Common base for ads from different SDKs. getSdkName tells the source apart, for example
 * "gdt_sdk".
 */
public abstract class BaseAdData {
    public String tempAdId = "";
    public int showNum = 0;//广告展示次数
    public long showTime;//广告展示时间

    public abstract String getDescription();

    public abstract String getImageUrl();

    public abstract String getSdkName();

    /**
     * Ads with a text title return it; the others, such as template ads, have none.
     */
    public String getTitle() {
        return null;
    }

}
