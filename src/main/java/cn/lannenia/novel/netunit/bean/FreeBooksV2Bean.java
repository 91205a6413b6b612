/*
 * Response wrapper whose data is a list of free book entries, each also a list item through
 * BaseItemBean.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.List;

/**
 * 免费书籍列表
 */
public class FreeBooksV2Bean extends ErrorInfo {

    public List<FreeBooksV2Beans> data;

    public class FreeBooksV2Beans extends BaseItemBean {
        public String item_author;
        public String item_cover;
        public String item_type;
        public int item_id;
        public String item_name;
        public String counter_reader_desc;
        public int cate_id;
        /**
         * isSelect starts false and is the only field in the entry with an initializer; the others
         * keep Java defaults until assigned.
         */
        public boolean isSelect = false;
        public String cate_name;
    }
}
