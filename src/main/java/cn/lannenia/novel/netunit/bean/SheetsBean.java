/*
 * Serializable id and name of one book list.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 书单
 */
public class SheetsBean implements Serializable {
    public String id;
    public String name;
}
