/*
 * One page of a user's chapter comments: paging counts plus PersonalChapterCommentBeans rows, the
 * same row type that PersonalBean's chapter_comments list uses.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * 个人主页的章节评论列表
 */
public class PersonalChapterCommentBean extends ApiResult {
    public PersonalChapterCommentListBeans data;

    public static class PersonalChapterCommentListBeans {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<PersonalChapterCommentBeans> list;
    }
}
