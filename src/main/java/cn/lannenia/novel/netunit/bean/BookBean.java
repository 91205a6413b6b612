/*
 * A list item for one book: its ids, reading position, display text, category, counts, flags and
 * pricing fields. category_id is a boxed Integer, so a missing category can stay null instead of
 * becoming 0.
 */
package cn.lannenia.novel.netunit.bean;

public class BookBean extends BaseItemBean {
    /** 书籍id */
    public String mask_book_id;
    /** 阅读到的章节id */
    public String mask_chapter_id;
    /** 阅读到的章节title */
    public String chapter_name;
    /** 阅读到的章节次序 */
    public int chapter_order;
    /** 书名 */
    public String display_name;
    /** 书名 */
    public String name;
    /** 作者 */
    public String author;
    /** 书封面 */
    public String cover;
    /** 书简介 */
    public String brief;
    /** 分类id */
    public Integer category_id;

    /**
     * Unlike the documented fields around it, rec_id has no description of its own.
     */
    public  String rec_id;

    /**
     * isSelect and postToServer both start false when an instance is constructed.
     */
    public boolean isSelect = false;
    public boolean postToServer = false;
    /** 分类描述 */
    public String category_name;
    /** 章节数 */
    public int chapter_count;
    /** 字数 */

    public int word_count;
    /** 标签 */
    public String tag;
    /** 是否完结 */
    public boolean completed;
    /**
     * 是否是公版书
     */
    public boolean public_version;
    /**
     * 商户名
     */
    public String merchant_name;

    /**
     * 关键词
     */
    public String keywords;

    public String copyright_desc;

    public int book_price;

    /**
     * 版权委托：0无需首付 1需要首付
     */
    public int vip;
    /**
     * 0 优先免费 1优先vip
     */
    public int sell_mode;

    public int start_charge_chapter;

    public int price;

}
