/*
 * Plain mutable holder of a book id, chapter id, chapter order and index.
 */
package cn.lannenia.novel.netunit.bean;

public class BookMarkBean {
    public String bookId;
    public int chapterOrder;
    public int index;
    public String chapterId;
}
