/*
 * Response wrapper for one recently read book, with its cover, name, read description, id and
 * action_url.
 */
package cn.lannenia.novel.module.bookcity.bean;

import cn.lannenia.novel.basecomponent.common.ResponseBean;

public class RecentRead extends ResponseBean {
    public RecentReads data;

    /**
     * A non-static inner class, so each RecentReads instance belongs to an enclosing RecentRead.
     */
    public class RecentReads{
        public String action_url;
        public String cover;
        public String book_name;
        public String read_desc;
        public String book_id;
    }
}
