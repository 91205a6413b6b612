/*
 * A single recommended-book entry, a BaseItemBean carrying display text, category and pricing
 * fields.
 */
package cn.lannenia.novel.netunit.bean;

public class RecommentBookBeans extends BaseItemBean {
    public String author;
    public String brief;
    public String cover;
    public String display_name;
    public String name;
    public String merchant_name;
    public String tag;//标签
    public String category_name;
    public int vip;//0免费；1收费
    public int chapter_count;
    public int price;//图书价格
    /**
     * category_id is a boxed Integer, so unlike the int fields it can be null when unset.
     */
    public Integer category_id;
    public String rec_id;//随机数
    public int word_count;
}
