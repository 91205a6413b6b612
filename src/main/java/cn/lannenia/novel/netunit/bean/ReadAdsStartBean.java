/*
 * The same normal and backup AdsConfigBean pair as the banner config, but with no interval.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 章节开始页广告配置
 */
public class ReadAdsStartBean implements Serializable {
    public AdsConfigBean normal_config;
    public AdsConfigBean backup_config;
}
