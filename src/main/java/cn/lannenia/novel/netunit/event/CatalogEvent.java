/*
 * Sleep timer event carrying the time-up flag and an int timerType.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 定时关闭, timeUp为true时暂停播放
 */
public class CatalogEvent {
    public boolean timeUp;
    public int timerType;
}
