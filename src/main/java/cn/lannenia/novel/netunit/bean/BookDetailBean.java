package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

import java.util.ArrayList;

public class BookDetailBean extends ErrorInfo {
    public BookDetailBeans data;

    public class BookDetailBeans {
        public BookBean basic_book_info;
        public CopyRightBean copyright;
        public int counter_add_shelf;
        public int counter_reader;
        public int counter_reading;
        public BookBean last_read_chapter;
        public BookBean last_updated_chapter;
        public BookBean first_chapter;
        public String reader_num_tag;
        public boolean has_buy;
        public boolean vip;
        public boolean new_user_free_ride;
        public int sell_mode;
        /**
         * Typed as ArrayList rather than List and has no initializer, so it is null until
         * assigned.
         */
        public ArrayList<RecommentBookBeans> books_under_same_category;
        public int counter_chapter_comment;
        public boolean in_shelf;
        public String wx_share_url;
        public PromotionBean promotion_dto;
    }
}
