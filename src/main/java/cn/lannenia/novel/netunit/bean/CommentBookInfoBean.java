/*
 * Book summary for a comment: name, author, cover, quoted content, action URL and item id and
 * type.
 */
package cn.lannenia.novel.netunit.bean;

public class CommentBookInfoBean {
    public String book_name;
    public String author;
    public String cover;
    public String quote_content;
    public String action_url;
    public int item_id;
    public String item_type;
}
