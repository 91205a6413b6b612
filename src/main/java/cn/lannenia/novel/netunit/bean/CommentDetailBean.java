/*
 * ApiResult subtype for one comment thread: book info, the master comment and a CommentsListBean
 * page of replies.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class CommentDetailBean extends ApiResult {
    public CommentDetailBeans data;

    public class CommentDetailBeans {
        public CommentBookInfoBean book_info;
        public CommentMasterDetailBean master_comment;
        public CommentsListBean replies;
    }
}
