/*
 * Response for the last-read book, whose data holds its id, name, progress text, cover and link.
 */
package cn.lannenia.novel.module.bookcity.model.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class RecentRead extends ApiResult{
    public RecentReads data;

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing RecentRead.
     */
    public class RecentReads {

        public String book_id;
        public String book_name;
        public String read_desc;
        public String cover;
        public String action_url;

    }

}
