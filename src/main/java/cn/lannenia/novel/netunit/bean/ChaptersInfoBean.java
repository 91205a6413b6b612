/*
 * ApiResult subtype with a book's status, brief, author and cover plus chapter content, the next
 * chapter id and an in-shelf flag.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class ChaptersInfoBean extends ApiResult {
    public ChaptersBean data;

    public class ChaptersBean {
        public String complete_status;
        public String current;
        public String brief;
        public String content;
        public String author;
        public String next_chapter_id;
        public String cover;
        public boolean in_shelf;
    }
}
