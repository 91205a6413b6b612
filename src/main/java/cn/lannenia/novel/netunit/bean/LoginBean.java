/*
 * Login result: an ApiResult whose data holds the session's auth token and the account values
 * returned at login. Both the wrapper and the data class implement Serializable.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;

public class LoginBean extends ApiResult implements Serializable {
    public LoginBeans data;

    public static class LoginBeans implements Serializable {
        public String auth_token;
        public boolean bind_phone;
        public String login_mode;
        public int teenager;
        public String reward_desc;
    }
}
