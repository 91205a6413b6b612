package cn.lannenia.novel.module.bookcity.model.bean;

import cn.lannenia.novel.netunit.bean.BaseItemBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Ranking list payload: the ranks, which start as an empty list, a bottom_desc text and a long
 * valid_mills value.
 */
public class BookRankListDataBean extends BaseItemBean implements Serializable {

    public ArrayList<BookRankBean> ranks = new ArrayList<>();
    public String bottom_desc;
    public long valid_mills;
}
