/*
 * Paged response of comment replies; unlike most response beans here it does not extend ErrorInfo,
 * so it carries no inherited error fields.
 */
package cn.lannenia.novel.netunit.bean;

import java.util.List;

public class CommentRepliesBean {
    public CommentRepliesBeans data;

    public class CommentRepliesBeans {
        public int page;                        //当前页
        public int page_size;                   //每页显示条数
        public int total_page;                  //总页数
        public int total_count;                 //总条数
        public List<CommentsListBean> list;     //评论集合
    }
}
