/*
 * Account id and token for logging in to the IM service, carried in data.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.common.ErrorInfo;

/**
 * 云信登录账号
 */
public class ImLoginBean extends ErrorInfo {
    public ImLoginBeans data;

    public static class ImLoginBeans {
        public String accid;
        public String token;
    }
}
