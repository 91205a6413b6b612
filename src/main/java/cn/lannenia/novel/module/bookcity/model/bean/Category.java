package cn.lannenia.novel.module.bookcity.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable book category with its id, name, cover, book count and tags.
 */
public class Category implements Serializable {
    public int id;
    public String name;
    public String cover;
    public int bookNum;
    public List<CategoryTag> tags;
}
