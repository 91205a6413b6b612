/*
 * One page of CommentsListRepliesBean replies with its page counters.
 */
package cn.lannenia.novel.netunit.bean;

import java.util.List;

public class CommentsListBean {
    public int total_count;
    public int page_size;
    public int page;
    public int total_page;
    public List<CommentsListRepliesBean> list;
}
