/*
 * Book information for a chapter's title page, held as plain public fields.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 章节扉页的书籍信息
 */
public class ChapterItemTitle implements Serializable {
    public String item_name;
    public String item_cover;
    public String author;
    public String brief;
    public int readers_num;
    public String counter_reader_desc;
    public ChapterCopyright copyright;
}
