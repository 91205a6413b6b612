/*
 * Settings with a client check flag, several link strings, a keyword list and a per-page number.
 */
package cn.lannenia.novel.netunit.bean;

import java.util.List;

public class ChapterTbConf {
    public boolean check_tb_client;
    public String dp_link;
    public String click_link;
    public List<String> key_words;
    public String h5_link;
    public String monitor_link;
    public int per_page_num;
}
