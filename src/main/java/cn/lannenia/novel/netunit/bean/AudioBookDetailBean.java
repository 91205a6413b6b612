/*
 * Response wrapper for an audio book's detail page: error info inherited from ErrorInfo plus one
 * nested object holding the book's descriptive fields, its counters, and its price and purchase
 * fields.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

/**
 * 听书书籍详情实体
 */
public class AudioBookDetailBean extends ErrorInfo {
    public AudioBookDetailBeans data;


    /**
     * Non-static inner class, so each instance belongs to an enclosing AudioBookDetailBean; data
     * has no initializer and stays null until assigned.
     */
    public class AudioBookDetailBeans {

        public int id;
        public String name;
        public String cover;
        public String announcer;
        public String category_name;
        public String tags;
        public String brief;
        public String free_sections;
        public String author;
        public int in_shelf;
        public String merchant_name;
        public int complete_status;
        public int counter_reading;
        public int counter_reader;
        public int counter_add_shelf;
        public int chapter_count;
        public int pay_type;
        public int has_buy;
        public int price;
    }
}
