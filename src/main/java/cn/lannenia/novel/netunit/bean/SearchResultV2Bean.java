/*
 * Response wrapper for a paged search. Its data holds the paging counters, a list of
 * SearchResultBean hits and a list of ShelfRecommentBeans recommendations. Both nested classes are
 * inner, non-static classes, so creating one needs an enclosing SearchResultV2Bean instance.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class SearchResultV2Bean extends ApiResult {
    public SearchResultV2Beans data;

    public class SearchResultV2Beans {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<SearchResultBean> results;
        public List<ShelfRecommentBean.ShelfRecommentBeans> recommends;
    }

    public class SearchResultBean extends BaseItemBean {
        public int id;
        public String name;
        public String author;
        public String cover;
        public boolean inshelf;
        public String category;//分类
        public String complete_status;//完结状态
        public String brief;//简介
        /**
         * chapter_count is a String here, while word_count is an int.
         */
        public String chapter_count;//总章节数
        public String search_item_type;//类型
        public int word_count;//总字数
        public String merchant_name;//商户名
        public String action_url;
        public String counter_reader_desc;//在读数据
    }
}
