/*
 * Paragraph comments of a chapter, in three nested levels: a page of paragraphs, each paragraph
 * with its comment count and some preview comments, and each comment with its own preview replies.
 * ParagraphPreviewcommentsBean is also the row type of ParagraphInfoBean, so a change here changes
 * that response too. Every level implements Serializable.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;
import java.util.List;

/**
 * 章节段落评论列表
 */
public class ParagraphsBean extends ApiResult implements Serializable {
    public ParagraphsDataBean data;

    public static class ParagraphsDataBean implements Serializable {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<ParagraphsInfoBeans> list;
    }

    public static class ParagraphsInfoBeans implements Serializable {
        public long paragraph_id;
        public String paragraph;
        public int counter_comment;
        public List<ParagraphPreviewcommentsBean> preview_comments;
        /**
         * 本地记录的评论翻页页码, 不在返回数据中
         */
        public int page;
    }

    public static class ParagraphPreviewcommentsBean implements Serializable {
        public long comment_id;
        public long uid;
        public String avatar;
        public String nickname;
        public String content;
        public long create_time;
        public int star;
        public int counter_star;
        public int counter_reply;
        public int status;
        /**
         * Replies nest only one level deep: a reply carries no list of further replies.
         */
        public List<ParagraphPreviewRepliesBean> preview_replies;
    }

    public static class ParagraphPreviewRepliesBean implements Serializable {
        public long comment_id;
        /**
         * A reply names both its parent comment_id and its own reply_id.
         */
        public long reply_id;
        public long uid;
        public String avatar;
        public String nickname;
        public String content;
        public long create_time;
        public int star;
        public int counter_star;
        public int status;
    }
}
