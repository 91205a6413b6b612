/*
 * The main post of a detail page: id, author, content, time, record type and star fields, with no
 * title.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 帖子正文
 */
public class InvitationMasterDetailBean {
    public long post_id;
    public long uid;
    public String avatar;
    public String nickname;
    public String content;
    public long create_time;
    public int record_type;
    public int star;
    public int counter_star;
}
