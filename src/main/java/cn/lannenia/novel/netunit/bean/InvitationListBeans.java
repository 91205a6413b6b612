/*
 * One entry in the book-circle list, carrying post id, author, title, content, time, star and
 * reply counts, and record type.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 书圈帖子, type为0时是帖子, 其它值为列表里的提示项
 */
public class InvitationListBeans implements Serializable {
    public int type;
    public long post_id;
    public long uid;
    public String avatar;
    public String nickname;
    public String title;
    public String content;
    public long create_time;
    public int star;
    public int counter_star;
    public int counter_reply;
    public int record_type;
    public int status;
}
