/*
 * One comment on a paragraph: author details, star and status values, creation time, counters, and
 * a short list of preview replies.
 */
package cn.lannenia.novel.netunit.bean;

import java.util.List;

/**
 * 段评数据
 */
public class ParagraphInfo {
    public int comment_id;
    public int star;
    public String avatar;
    public String nickname;
    public int vip;
    public String content;
    public long create_time;
    public int status;
    public int counter_star;
    public int counter_reply;
    public List<ParagraphInfoInner> preview_replies;

    /**
     * Preview reply entry; it carries a comment_id next to its own reply_id, and unlike the outer
     * class it has no content field.
     */
    public class ParagraphInfoInner {
        public int reply_id;
        public int star;
        public int counter_star;
        public String avatar;
        public String nickname;
        public int vip;
        public String parent_nickname;
        public int comment_id;
        public int status;
        public long create_time;
    }
}
