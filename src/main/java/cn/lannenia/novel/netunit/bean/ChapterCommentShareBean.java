/*
 * ApiResult subtype carrying a shared chapter comment: share URL, book and chapter titles,
 * nickname, avatar, creation time, paragraph and content.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class ChapterCommentShareBean extends ApiResult {
    public ChapterCommentShareBeans data;

    public class ChapterCommentShareBeans {
        public String share_url;
        public String book_name;
        public String chapter_title;
        public String nickname;
        public String avatar;
        public long create_time;
        public String paragraph;
        public String content;
    }
}
