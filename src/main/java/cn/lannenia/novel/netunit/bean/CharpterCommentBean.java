/*
 * ApiResult subtype for a page of chapter comments: CharpterCommentBeans holds the page counters
 * and a list of CharpterCommentBaseBean comments, and each comment carries a preview_replies list
 * of CharpterPreviewRepliesBean. The reply type is static, so ChapterCommentReplyBean reuses it
 * for its own reply pages.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class CharpterCommentBean extends ApiResult {
    public CharpterCommentBeans data;

    public static class CharpterPreviewRepliesBean extends BaseItemBean {
        public String nickname;
        public String avatar;
        public int comment_id;
        public int star;
        public int reply_id;
        public String parent_nickname;
        public String content;
        public long create_time;
        public int counter_star;
        public int status;
        public int uid;
        public int vip;
    }

    public static class CharpterCommentBaseBean extends BaseItemBean{
        public String nickname;
        public String avatar;
        public int comment_id;
        public int star;
        public int uid;
        public int counter_reply;
        public String content;
        public long create_time;
        public int counter_star;
        public int status;
        public int vip;
        public List<CharpterPreviewRepliesBean> preview_replies;
    }

    /**
     * The only non-static nested type here, so creating one directly needs an enclosing
     * CharpterCommentBean.
     */
    public class CharpterCommentBeans {
        public int total_count;
        public int page_size;
        public int page;
        public int total_page;
        public List<CharpterCommentBaseBean> list;
    }
}
