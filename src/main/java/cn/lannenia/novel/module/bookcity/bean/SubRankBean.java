/*
 * Serializable period slice of a ranking, with a period type and name, a selected flag, and its
 * books.
 */
package cn.lannenia.novel.module.bookcity.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubRankBean implements Serializable {
    public String period_type;
    public String period_name;
    public boolean selected;
    public ArrayList<RankBookBean> books = new ArrayList<>();
}
