/*
 * One chapter comment on a profile. Its ids are strings, unlike the long ids in ParagraphsBean
 * comments, while the star and counter values are ints.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 个人主页中的一条章节评论
 */
public class PersonalChapterCommentBeans {
    public String comment_id;
    public String item_id;
    public String chapter_id;
    public String avatar;
    public String nickname;
    public String content;
    public String quote_content;
    public long create_time;
    public int star;
    public int counter_star;
    public int counter_reply;
}
