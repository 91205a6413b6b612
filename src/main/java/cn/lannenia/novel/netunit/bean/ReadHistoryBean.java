/*
 * Response wrapper for a reading-history list. It extends ApiResult and adds a data list, and each
 * entry describes one item the user read: its book and last chapter, its cover, whether it is on
 * the shelf, and a long read time.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;
import java.util.List;

public class ReadHistoryBean extends ApiResult implements Serializable {
    public List<ReadHistoryBeans> data;

    public class ReadHistoryBeans implements Serializable {
        public String author;
        public String book_id;
        public String chapter_id;
        public String chapter_title;
        public String cover;
        public String diff_time_desc;
        public boolean in_shelf;
        public String item_kind;
        public long read_time;//阅读时间

        public String display_name;

        public String name;
    }
}
