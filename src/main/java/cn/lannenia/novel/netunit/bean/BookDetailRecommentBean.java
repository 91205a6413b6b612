/*
 * A serializable recommendation entry with item id and type, cover, book name, author, counts,
 * category and an action URL.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

public class BookDetailRecommentBean implements Serializable {
    public String item_id;
    public String item_type;
    public String cover;
    public String book_name;
    public String author;
    public int word_count;
    public String category_name;
    public int counter_reading;
    public String action_url;
}
