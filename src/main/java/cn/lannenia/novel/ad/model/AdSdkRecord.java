package cn.lannenia.novel.ad.model;

/**
 * Name: AdSdkRecord
 * Description: 广告SDK信息
 */
public class AdSdkRecord {

    /**
     * Plain holder; both fields start as null.
     */
    public String adId;//广告代码位Id
    public String sdkType;//广告源
}
