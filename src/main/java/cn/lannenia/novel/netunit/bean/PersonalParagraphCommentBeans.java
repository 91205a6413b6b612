/*
 * One paragraph comment on a profile. It has the fields of a chapter comment row plus the
 * paragraph id and the paragraph text, and every id here is a string.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 个人主页中的一条段落评论
 */
public class PersonalParagraphCommentBeans {
    public String comment_id;
    public String item_id;
    public String chapter_id;
    public String paragraph_id;
    public String paragraph;
    public String avatar;
    public String nickname;
    public String content;
    public String quote_content;
    public long create_time;
    public int star;
    public int counter_star;
    public int counter_reply;
}
