/*
 * ApiResult subtype pairing a SheetsBean with a paged BookList of BookBean items.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class BooksBean extends ApiResult {
    public BooksBeans data;

    /**
     * Non-static inner class, so creating one directly needs an enclosing BooksBean, unlike the
     * static BookList.
     */
    public class BooksBeans {
        public SheetsBean sheet;
        public BookList content;
    }

    public static class BookList {
        public int total_count;
        public int page_size;
        public int page;
        public int total_page;
        public List<BookBean> list;
    }
}
