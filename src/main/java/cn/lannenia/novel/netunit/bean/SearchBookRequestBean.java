/*
 * Filters for a category search. The word-count bounds and the completion status are strings; only
 * the paging values are ints.
 */
package cn.lannenia.novel.netunit.bean;

/**
 * 分类找书的请求条件
 */
public class SearchBookRequestBean {
    public String channel;
    public String category_id;
    public String complete_status;
    public String min_word_count;
    public String max_word_count;
    public String tag;
    public int page;
    public int page_size;
}
