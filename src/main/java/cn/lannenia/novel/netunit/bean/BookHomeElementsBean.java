/*
 * A serializable element inside a home module, holding item ids, covers, names, descriptions,
 * links, author, category, rank data and a nested list of sub-elements. It inherits item type 0
 * from BaseItemBean.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BookHomeElementsBean extends BaseItemBean implements Serializable {
    public String item_id;
    public String item_cover;
    public String cover;
    public String item_name;
    public String title;
    public String label;
    public String item_type;
    public String related_desc;
    public String action_url;
    public String brief;
    public String complete_desc;
    public String bang_more_action_url;
    public String sec_cate_name;
    public String author;
    public String cate_name;
    public String type;
    public String file_path;
    // 榜单 图标
    public String book_bang_type;
    public String book_score;
    public int rank;
    public String copy_write_desc;
    public boolean isSelect;
    /**
     * Starts as an empty list, so a newly constructed element never holds null here.
     */
    public ArrayList<BookHomeSubElements> sub_elements = new ArrayList<BookHomeSubElements>();
}
