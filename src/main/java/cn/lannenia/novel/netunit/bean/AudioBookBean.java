/*
 * Serializable audiobook summary with name, cover, merchant code and name, reader-count text, pay
 * type and shelf flag.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 有声书基本信息
 */
public class AudioBookBean implements Serializable {
    public String id;
    public String name;
    public String cover;
    public String merchant_code;
    public String merchant_name;
    public String counter_reader_desc;
    /**
     * 免费章节, 以逗号分隔
     */
    public String free_sections;
    public int pay_type;
    public int in_shelf;
}
