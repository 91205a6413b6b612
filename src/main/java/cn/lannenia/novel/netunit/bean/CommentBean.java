/*
 * One comment item with author data, creation time, status, content and the book and chapter it
 * belongs to.
 */
package cn.lannenia.novel.netunit.bean;

public class CommentBean extends BaseItemBean {
    public String avatar;
    public long create_time;
    public int id;
    public String nickname;
    public String book_type;
    public int book_id;
    public int chapter_id;
    public int chapter_order;
    public String chapter_title;
    public int status;
    public String content;
    public int uid;
}
