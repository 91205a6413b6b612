/*
 * Serializable category with an id, name, cover, book count and its list of tags.
 */
package cn.lannenia.novel.module.bookcity.bean;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    public int id;
    public String name;
    public String cover;
    public int bookNum; //书籍数目
    public List<CategoryTag> tags;

}
