/*
 * One reply in a comment thread; its comment and reply ids are strings, unlike the int ids in
 * CharpterPreviewRepliesBean.
 */
package cn.lannenia.novel.netunit.bean;

public class CommentsListRepliesBean extends BaseItemBean {
    public String nickname;
    public String comment_id;
    public String avatar;
    public int star;
    public String parent_nickname;
    public String content;
    public String reply_id;
    public long create_time;
    public int counter_star;
    public int vip;
    public int status;
    public int uid;
}
