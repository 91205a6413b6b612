/*
 * Data for sharing a paragraph comment: the commenter's avatar and nickname, the comment text and
 * time, the quoted book, chapter and paragraph, and the share URL.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

/**
 * 段落评论分享信息
 */
public class ParagraphShareInfoBean extends ApiResult {
    public ParagraphShareInfoBeans data;

    public static class ParagraphShareInfoBeans {
        public String avatar;
        public String nickname;
        public String content;
        public long create_time;
        public String book_name;
        public String chapter_title;
        public String paragraph;
        public String share_url;
    }
}
