/*
 * ApiResult subtype holding one page of CommentBean items with page counters; the page wrapper
 * itself extends BaseItemBean.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class CommentListBean extends ApiResult {
    public CommentListBeans data;

    public class CommentListBeans extends BaseItemBean {
        public int total_count;
        public int page_size;
        public int page;
        public int total_page;
        public List<CommentBean> list;
    }
}
