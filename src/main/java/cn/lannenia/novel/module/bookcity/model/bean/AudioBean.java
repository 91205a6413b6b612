/*
 * Holds one audio list item's display text, cover, type, author, category, score and action link,
 * all as public strings, filled when the list response is read.
 */
package cn.lannenia.novel.module.bookcity.model.bean;

import cn.lannenia.novel.netunit.bean.BaseItemBean;

public class AudioBean extends BaseItemBean {

    public String item_id;
    public String item_name;
    public String cover;
    public String brief;
    public String item_type;
    public String action_url;
    public String related_desc;
    public String copy_write_desc;
    public String label;

    public String author;
    public String cate_name;
    public String sec_cate_name;
    public String word_count_desc;
    public String complete_desc;
    public String book_score;
    public String rec_id;
}
