/*
 * One page of audio entries, with the incr_by and start values returned beside it.
 */
package cn.lannenia.novel.module.bookcity.bean;

import java.util.ArrayList;

public class AudioListDataBean {
    public int incr_by;
    public int start;
    public ArrayList<AudioBean> books = new ArrayList<>();
}
