/*
 * One chapter's text, title, price, order and status values, with the ids of its neighbouring
 * chapters, on top of BaseBean's fields.
 */
package cn.lannenia.novel.netunit.bean;

public class ChapterDetail extends BaseBean {
    public String progress_desc;
    public String chapter_content;
    public String chapter_title;
    public int price;
    public String previous_chapter_id;
    public String next_chapter_id;
    public String chapter_id;
    public int miss_status;
    public int sell_mode;
    public int chapter_order;
    public String display_name;
    public String complete_status;
}
