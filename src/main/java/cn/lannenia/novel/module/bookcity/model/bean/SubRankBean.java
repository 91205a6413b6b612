package cn.lannenia.novel.module.bookcity.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One period of a ranking, with its type, its name, its books (empty by default) and a selected
 * flag.
 */
public class SubRankBean implements Serializable {
    public String period_type;
    public String period_name;
    public ArrayList<RankBookBean> books = new ArrayList<>();
    public boolean selected;
}
