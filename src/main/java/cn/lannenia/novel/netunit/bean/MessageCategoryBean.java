/*
 * One page of categorized messages: data carries the paging counts (total, page, page size, total
 * pages) and the MessageChildBean rows of that page.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class MessageCategoryBean extends ApiResult {
    public MessageCategoryBeans data;

    public static class MessageCategoryBeans {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<MessageChildBean> list;
    }
}
