/*
 * Top-level comment record; unlike CommentBean its comment and chapter ids are strings, and it
 * adds a paragraph id and reply and star counters.
 */
package cn.lannenia.novel.netunit.bean;

public class CommentMasterDetailBean {
    public String paragraph_id;
    public String avatar;
    public String chapter_id;
    public long create_time;
    public int counter_star;
    public String content;
    public int status;
    public String nickname;
    public String comment_id;
    public int star;
    public int uid;
    public int counter_reply;
    public int vip;
}
