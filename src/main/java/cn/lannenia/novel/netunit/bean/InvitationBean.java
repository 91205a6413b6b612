/*
 * One page of book-circle posts: paging counters and a list of InvitationListBeans, which may be
 * posts or tip items depending on type.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * 书圈帖子列表
 */
public class InvitationBean extends ApiResult {
    public InvitationBeans data;

    public static class InvitationBeans {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<InvitationListBeans> list;
    }
}
