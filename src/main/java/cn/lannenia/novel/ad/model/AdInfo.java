/*
 * Plain data holder for one ad slot whose public fields are read and written directly. equals and
 * hashCode use only id, sdk_type, adId and the two container sizes, so the book, chapter, title
 * and backup fields never affect equality.
 */
package cn.lannenia.novel.ad.model;

import java.util.Objects;
import java.util.UUID;

/**
 * Name: AdInfo
 * Description: 广告默认属性
 */
public class AdInfo {

    public String bookId;
    public String chapterId;
    /**
     * 唯一广告标识Id
     */
    public String id = UUID.randomUUID().toString();

    public String adId = "";

    /**
     * 广告源
     */
    public String sdk_type;

    public String title;

    /**
     * 容器宽
     */
    public int expressWidth;

    /**
     * 容器高
     */
    public int expressHeight;

    /**
     * 备选广告源
     */
    public String backupSdk = "";
    /**
     * 备选广告原始Id
     */
    public String backupAdId = "";

    public String hasLoadBottomAdSdk = "";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact class, so a subclass instance is never equal to an AdInfo, even when
        // the fields match.
        if (obj == null || AdInfo.class != obj.getClass()) return false;
        AdInfo adInfo = (AdInfo) obj;
        return expressWidth == adInfo.expressWidth &&
                expressHeight == adInfo.expressHeight &&
                Objects.equals(this.id, adInfo.id) &&
                Objects.equals(this.sdk_type, adInfo.sdk_type)
                && Objects.equals(this.adId, adInfo.adId);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares. Because id starts as a fresh random
        // UUID per instance, two separately built objects stay unequal unless id is reassigned.
        return Objects.hash(id, sdk_type, adId, expressWidth, expressHeight);
    }

}
