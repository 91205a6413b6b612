/*
 * One comment on a post: author id, avatar, nickname, text, creation time, two star fields and
 * status.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 帖子下的一条评论
 */
public class InvitationCommentListBean implements Serializable {
    public long comment_id;
    public long uid;
    public String avatar;
    public String nickname;
    public String content;
    public long create_time;
    public int star;
    public int counter_star;
    public int status;
}
