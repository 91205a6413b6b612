/*
 * One page of the group square: paging counters plus a list of groups with id, nim_tid, name,
 * icon, size and join status.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

/**
 * 群广场
 */
public class GroupSuqarBean extends ErrorInfo {
    public DataBean data;

    public static class DataBean {
        public int total_count;
        public int page;
        public int page_size;
        public int total_page;
        /**
         * Groups for the current page; page and total_page tell whether more pages remain.
         */
        public List<ListBean> list;

        public static class ListBean {
            public String group_id;
            public String nim_tid;
            public String group_name;
            public String group_icon;
            public int group_size;
            /**
             * 110002未加入, 110003已加入
             */
            public int status;
        }
    }
}
