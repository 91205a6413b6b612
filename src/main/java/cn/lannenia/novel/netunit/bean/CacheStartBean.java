/*
 * Pairs a channel id with the saved start position for that channel's recommendations.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 本地保存的各频道推荐起始位置
 */
public class CacheStartBean {
    public int channelId;
    public int startNum;
}
