/*
 * Response wrapper whose data holds reading-time sharing figures: the seconds read as a long, a
 * rank, a book count and a download link.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class ReadtimeShareBean extends ApiResult {
    public ReadtimeShareBeans data;

    public class ReadtimeShareBeans {
        public long seconds;
        public int rank;
        public int book_num;
        public String download_link;
    }
}
