/*
 * Response wrapper with the details used to share a book: its id, cover, names, brief, author,
 * announcer, privacy flag and share URL.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class ShareInfoBean extends ApiResult {
    public ShareInfoBeans data;

    public class ShareInfoBeans {
        public String book_id;
        public String cover;
        public String display_name;
        public String brief;
        public String author;
        public String announcer;
        public boolean private_status;// 私密状态
        public String share_url;
    }
}
