/*
 * One page of a user's posts: paging counts plus PersonalInvitationBeans rows, the same row type
 * that PersonalBean's posts list uses.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * 个人主页的帖子列表
 */
public class PersonalInvitationBean extends ApiResult {
    public PersonalInvitationListBean data;

    public static class PersonalInvitationListBean {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<PersonalInvitationBeans> list;
    }
}
