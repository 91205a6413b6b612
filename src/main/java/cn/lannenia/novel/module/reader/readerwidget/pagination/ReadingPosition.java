/*
 * Plain public-field holder of chapter, book and paragraph ids, start and end offsets, and
 * counter_comment.
 */
package cn.lannenia.novel.module.reader.readerwidget.pagination;

public class ReadingPosition {
    public String chapterId;
    public String bookId;
    public int paragraph_id;
    public int counter_comment;
    public int start;
    public int end;
}
