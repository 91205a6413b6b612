/*
 * Serializable book entry inside a sub-ranking. Its rank is an int, stored beside display strings
 * for score, category names, label and completion, plus an action_url.
 */
package cn.lannenia.novel.module.bookcity.bean;

import cn.lannenia.novel.netunit.bean.BaseItemBean;

import java.io.Serializable;

public class RankBookBean extends BaseItemBean implements Serializable {
    public String item_id;
    public String item_name;
    public String item_type;
    public String cover;
    public int rank;
    public String book_score;
    public String cate_name;
    public String sec_cate_name;
    public String label;
    public String complete_desc;
    public String related_desc;
    public String action_url;
}
