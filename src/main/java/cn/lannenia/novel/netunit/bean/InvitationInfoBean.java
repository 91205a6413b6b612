/*
 * Book circle header: book title, author and cover, with reader and post counts sent as strings.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

/**
 * 书圈信息
 */
public class InvitationInfoBean extends ApiResult {
    public InvitationInfoBeans data;

    public static class InvitationInfoBeans {
        public String book_title;
        public String author;
        public String cover;
        public String readers;
        public String posts;
    }
}
