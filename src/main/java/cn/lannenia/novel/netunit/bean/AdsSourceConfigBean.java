/*
 * Pairs an ad source name with its pid for a chapter ad slot.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 章节广告位的广告源配置
 */
public class AdsSourceConfigBean implements Serializable {
    public String ad_source;
    public String pid;
}
