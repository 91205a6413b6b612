/*
 * Holds only the id of the book whose download task should be disconnected.
 */
package cn.lannenia.novel.netunit.eventbean;

/**
 * 断开下载任务事件
 */
public class CloseDownloadBean {
    public String bookId;
}
