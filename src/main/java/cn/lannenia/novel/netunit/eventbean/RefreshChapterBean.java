/*
 * Names a book and a chapter, both as strings, to refresh.
 */
package cn.lannenia.novel.netunit.eventbean;

public  class RefreshChapterBean {
    public  String bookId;
    public  String chapterId;
}
