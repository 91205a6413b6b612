/*
 * Serializable holder for one item of a home-page section, carrying display text, cover, links,
 * category, labels and a rank number.
 */
package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

public class BookHomeSubElements implements Serializable {
    /**
     * Starts true on every new instance, so code that never assigns it sees the item as ranked.
     */
    public boolean isRank = true;
    public String action_url;
    public String author;
    public String brief;
    public String cover;
    public String item_id;
    public String item_name;
    public int rank;
    public String related_desc;
    public String title;
    public String cate_name;
    public String label;
    public String item_type;
    public String type;
}
