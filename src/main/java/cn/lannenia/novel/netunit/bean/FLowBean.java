/*
 * Item with a position string, empty by default, and a list of BookBean books.
 */
package cn.lannenia.novel.netunit.bean;

import java.util.List;

public class FLowBean extends BaseItemBean {
   public String position = "";
   public List<BookBean> books;

}
