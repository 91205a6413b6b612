/*
 * One page of comments on a single paragraph, with the usual paging counts. The rows reuse
 * ParagraphsBean's preview comment type.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * 单个段落的评论列表
 */
public class ParagraphInfoBean extends ApiResult {
    public ParagraphInfoBeans data;

    public static class ParagraphInfoBeans {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<ParagraphsBean.ParagraphPreviewcommentsBean> list;
    }
}
