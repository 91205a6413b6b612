package cn.lannenia.novel.module.bookcity.model.bean;

/**
 * Serializable tag, with its id and text, belonging to a Category.
 */
public class CategoryTag implements java.io.Serializable {
    public int id;
    public String tag;
}
