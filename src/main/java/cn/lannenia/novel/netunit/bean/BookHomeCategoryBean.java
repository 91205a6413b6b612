/*
 * A serializable home section header with config type and name, a corner link, bottom text,
 * valid_mills, a start value and a selected flag.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

public class BookHomeCategoryBean implements Serializable {
    public String conf_type;
    public String conf_name;
    public String subscript_link;
    public String bottom_desc;
    public long valid_mills;
    public int start;
    public boolean selected;
}
