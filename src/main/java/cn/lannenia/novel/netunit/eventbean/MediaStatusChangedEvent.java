/*
 * Holds a media status code with the book, chapter and cover it applies to.
 */
package cn.lannenia.novel.netunit.eventbean;

public class MediaStatusChangedEvent {
    public int mediaStatus;
    public String bookId;

    public int chapterId;
    public String cover;
    public boolean isFromXmly = false; // 是否来源于喜马拉雅的id
}
