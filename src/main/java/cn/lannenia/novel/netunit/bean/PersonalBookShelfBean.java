/*
 * One page of the books on a user's profile shelf: paging counts plus PersonalBookShelfBeans rows,
 * the same row type that PersonalBean's shelves list uses.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * 个人主页的书架列表
 */
public class PersonalBookShelfBean extends ApiResult {
    public PersonalBookShelfListBean data;

    public static class PersonalBookShelfListBean {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<PersonalBookShelfBeans> list;
    }
}
