/*
 * One ranking with its name, type and selected flag. Its sub-rankings each carry their own book
 * list.
 */
package cn.lannenia.novel.module.bookcity.bean;

import cn.lannenia.novel.netunit.bean.BaseItemBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BookRankBean extends BaseItemBean implements Serializable {
    public String rank_name;
    public String rank_type;
    public boolean selected;
    public ArrayList<SubRankBean> sub_ranks = new ArrayList<>();
}
