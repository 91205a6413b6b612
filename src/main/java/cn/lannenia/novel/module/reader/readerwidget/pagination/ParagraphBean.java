/*
 * One laid-out line: its text and [start, end) offsets into the chapter text.
 */
package cn.lannenia.novel.module.reader.readerwidget.pagination;

public class ParagraphBean {
    public int start;
    public int end;
    public String paragraph;
}
