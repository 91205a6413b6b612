/*
 * Response wrapper for a user-info update, whose data holds an int receive value and a count of
 * VIP hours.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class UpdataUserInfoBean extends ApiResult {
    public UpdataUserInfoBeans data;

    public class UpdataUserInfoBeans {
        public int receive;
        public int vip_hours;
    }
}
