/*
 * ApiResult subtype for one page of chapter comment replies, reusing CharpterCommentBean's reply
 * item type beside the page counters.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class ChapterCommentReplyBean extends ApiResult {
    public ChapterCommentReplyBeans data;

    /**
     * Non-static inner class, bound to an enclosing response instance.
     */
    public class ChapterCommentReplyBeans {
        public int total_count;
        public int page_size;
        public int page;
        public int total_page;
        public List<CharpterCommentBean.CharpterPreviewRepliesBean> list;
    }
}
