package cn.lannenia.novel.module.bookcity.model.bean;

import java.util.ArrayList;

/**
 * One page of audio items with start and incr_by counters; books starts as an empty list.
 */
public class AudioListDataBean {

    public int start;
    public int incr_by;
    public ArrayList<AudioBean> books = new ArrayList<>();
}
