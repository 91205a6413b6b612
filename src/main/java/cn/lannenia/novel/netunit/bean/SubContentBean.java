/*
 * Plain holder for one sub-item's title, content, description, item text and cover.
 */
package cn.lannenia.novel.netunit.bean;

public class SubContentBean {
    public String sub_title;
    public String content;
    public String sub_desc;
    public String sub_item;
    public String sub_cover;
}
