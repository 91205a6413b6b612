/*
 * The outer class only namespaces InvitationCommentBeans, one page of comments with paging
 * counters.
 */
package cn.lannenia.novel.netunit.bean;

import java.util.List;

/**
 * 帖子评论列表
 */
public class InvitationCommentBean {

    public static class InvitationCommentBeans {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<InvitationCommentListBean> list;
    }
}
