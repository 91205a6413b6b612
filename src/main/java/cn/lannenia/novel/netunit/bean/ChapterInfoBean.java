/*
 * ApiResult subtype with a chapter's book and chapter titles, avatar, item id and type, chapter id
 * and a description string.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class ChapterInfoBean extends ApiResult {
    public ChapterInfoBeans data;

    public class ChapterInfoBeans {
        public String avatar;
        public String book_title;
        public String chapter_title;
        public String item_id;
        public String item_type;
        public String chapter_id;
        public String info_desc;
    }
}
