/*
 * Pairs a normal ad config with a backup one, both of type AdsConfigBean, and adds an int refresh
 * interval.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 阅读页底部广告配置, interval为每翻多少页刷新一次
 */
public class ReadAdsBannerBean implements Serializable {
    public AdsConfigBean normal_config;
    public AdsConfigBean backup_config;
    public int interval;
}
