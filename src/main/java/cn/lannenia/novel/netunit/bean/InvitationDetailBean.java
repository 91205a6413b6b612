/*
 * Post detail response: data combines the book the post belongs to, the main post and a page of
 * its comments.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

/**
 * 帖子详情
 */
public class InvitationDetailBean extends ApiResult {
    public InvitationDetailBeans data;

    public static class InvitationDetailBeans {
        public InvitationBookInfoBean book_info;
        public InvitationMasterDetailBean master_post;
        public InvitationCommentBean.InvitationCommentBeans comments;
    }
}
