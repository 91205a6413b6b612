/*
 * Key-value item with a checked flag, usable wherever a BaseItemBean is expected.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

public class CategoriesBean extends BaseItemBean implements Serializable {
    public String key;
    public String value;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean checked;
}
