/*
 * Named sheet listing ShelfRecommentBeans items, typed as a BaseItemBean.
 */
package cn.lannenia.novel.netunit.bean;

import java.util.List;

public class ChildSheets extends BaseItemBean {
    public String sheet_name;
    public List<ShelfRecommentBean.ShelfRecommentBeans> items;
}
