/*
 * Serializable tag with a numeric id and its text, listed under a Category.
 */
package cn.lannenia.novel.module.bookcity.bean;

public class CategoryTag implements java.io.Serializable {
    public int id;
    public String tag;
}
