/*
 * A shelf book row as shown on a profile; the word count and the reader count arrive as strings,
 * not numbers.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 个人主页书架中的一本书
 */
public class PersonalBookShelfBeans {
    public String item_id;
    public String item_type;
    public String book_name;
    public String author;
    public String cover;
    public String category_name;
    public String word_count;
    public String brief;
    public String counter_reader;
}
