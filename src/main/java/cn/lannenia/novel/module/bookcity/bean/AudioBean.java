/*
 * Holds one audio entry from a list response. Score, word count and completion are kept as
 * ready-made display strings, and rec_id travels with the item.
 */
package cn.lannenia.novel.module.bookcity.bean;

import cn.lannenia.novel.netunit.bean.BaseItemBean;

public class AudioBean extends BaseItemBean {
    public String item_id;
    public String item_name;
    public String item_type;
    public String cover;
    public String author;
    public String book_score;
    public String cate_name;
    public String sec_cate_name;
    public String brief;
    public String label;
    public String word_count_desc;
    public String complete_desc;
    public String related_desc;
    public String copy_write_desc;
    public String action_url;
    public String rec_id;
}
