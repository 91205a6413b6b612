package cn.lannenia.novel.module.bookcity.model.bean;

import cn.lannenia.novel.netunit.bean.BaseItemBean;

import java.io.Serializable;

/**
 * One book inside a ranking period: ids, name, type, cover, texts, link, integer rank position,
 * score and category labels. It is serializable so it can travel within the serializable rank
 * beans.
 */
public class RankBookBean extends BaseItemBean implements Serializable {

    public String item_id;
    public String item_name;
    public String item_type;
    public String cover;
    public String related_desc;
    public String action_url;
    public int rank;
    public String book_score;
    public String cate_name;
    public String label;
    public String sec_cate_name;
    public String complete_desc;
}
