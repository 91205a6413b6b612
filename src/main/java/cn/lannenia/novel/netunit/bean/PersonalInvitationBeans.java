/*
 * One post on a profile, with the name and description of its book circle, an int record_type, and
 * star and reply counters. Its ids are strings.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 个人主页中的一条帖子
 */
public class PersonalInvitationBeans {
    public String post_id;
    public String item_id;
    public String title;
    public String content;
    public String avatar;
    public String nickname;
    public String cover;
    public String book_circle_name;
    public String book_circle_desc;
    public long create_time;
    public int record_type;
    public int star;
    public int counter_star;
    public int counter_reply;
}
