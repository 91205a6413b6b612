/*
 * Short-story book list: data pairs the Sheet, giving the list's id and name, with a Content page
 * that holds BookBean entries and the paging counts.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

/**
 * 短篇书单
 */
public class NoveletteBean extends ErrorInfo {
    public NoveletteBeans data;

    public static class NoveletteBeans {
        public Sheet sheet;
        public Content content;
    }

    public static class Sheet {
        public String id;
        public String name;
    }

    public static class Content {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        public List<BookBean> list;
    }
}
