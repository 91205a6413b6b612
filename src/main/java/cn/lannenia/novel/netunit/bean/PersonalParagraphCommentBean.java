/*
 * One page of a user's paragraph comments: paging counts plus PersonalParagraphCommentBeans rows,
 * the same row type that PersonalBean's paragraph_comments list uses.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * 个人主页的段落评论列表
 */
public class PersonalParagraphCommentBean extends ApiResult {
    public PersonalParagraphCommentListBeans data;

    public static class PersonalParagraphCommentListBeans {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<PersonalParagraphCommentBeans> list;
    }
}
