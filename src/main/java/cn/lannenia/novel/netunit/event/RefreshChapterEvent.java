/*
 * Names the book whose chapters to refresh, by novelId and channel.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 购买后刷新章节
 */
public class RefreshChapterEvent {
    public String novelId;
    public String channel;
}
