package cn.lannenia.novel.module.bookcity.model.bean;

import cn.lannenia.novel.netunit.bean.BaseItemBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One ranking: its type, name, period sub-rankings (empty by default) and a selected flag. It is
 * serializable so it can travel inside the serializable ranking response.
 */
public class BookRankBean extends BaseItemBean implements Serializable {

    public String rank_type;
    public String rank_name;

    public ArrayList<SubRankBean> sub_ranks = new ArrayList<>();

    public boolean selected;
}
