/*
 * Serializable basic info for the book detail page. It holds identity and display text, counts,
 * ranking, shelf state, the first chapter's title and content, the next chapter id and a list of
 * related description units.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BookDetaiBaseInfoBean implements Serializable {
    public String book_id;
    public String book_name;
    public String cover;
    public String author;
    public int word_count;
    public int chapter_count;
    public String brief;
    public String category_name;
    public String tag;
    public String book_update_desc;
    public String copyright_desc;
    public String ranking;
    public String rank_desc;
    public boolean completed;
    public boolean in_shelf;
    public String wx_share_url;
    public int last_read_chapter_order;//当前阅读到的章节
    /**
     * Starts as an empty ArrayList, which is itself serializable, so a constructed bean never
     * holds null here. The bean stays serializable together with its BookDetailUnitBean entries.
     */
    public ArrayList<BookDetailUnitBean> relate_desc = new ArrayList<BookDetailUnitBean>();
    public String first_chapter_title;
    public String first_chapter_content;
    public String next_chapter_id;
    public String category_action_url;
}
