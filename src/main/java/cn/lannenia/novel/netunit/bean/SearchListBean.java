/*
 * Paged search result response; its list reuses the nested book entry type from
 * ShelfRecommentBean.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

public class SearchListBean extends ErrorInfo {
    public SearchListBeans data;

    public class SearchListBeans {
        public int page;
        public int page_size;
        public int total_page;
        public int total_count;

        public List<ShelfRecommentBean.ShelfRecommentBeans> list;

    }

}
