/*
 * An API result with a uid, a phone-binding flag, an auth token and an int teenager value.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class BindPhoneBean extends ApiResult {
    public BindPhoneBeans data;

    public class BindPhoneBeans {
        public long uid;
        public boolean bind_phone;
        public String auth_token;
        public int teenager;
    }

}
