/*
 * Response wrapper for the most recently read item: its id and type, the chapter reached, and an
 * action URL.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class RecentReadBean extends ApiResult {
    public RecentReadBeans data;

    public class RecentReadBeans {
        public String item_id;
        public String item_type;
        public String chapter_id;
        public String chapter_name;
        /**
         * chapter_order is kept as a String, not a number.
         */
        public String chapter_order;
        public String action_url;
    }
}
