/*
 * A serializable text unit with a type and main and sub descriptions.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

public class BookDetailUnitBean implements Serializable {
    public String desc_type;
    public String main_desc;
    public String sub_desc;
}
