/*
 * Response wrapper whose data describes one book: its ids, names, completion status, category,
 * read text, cover and a long update time.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class UrgeBookBean extends ApiResult {
    public UrgeBookBeans data;

    public class UrgeBookBeans {
        public String book_id;//图书
        public String author;
        public String book_name;
        public int complete_status;
        public String category_id;
        public String category_name;
        public String read_desc;
        public String cover;
        public long update_time;
    }
}
