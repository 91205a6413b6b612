/*
 * Reports a book's downloaded and total chapter counts with an integer status.
 */
package cn.lannenia.novel.api.event;

/**
 * 章节下载进度
 */
public class DownloadProgressEvent {
    public String bookId;
    public int downloadedCount;
    public int totalCount;
    public int status;
}
