/*
 * Membership status: data tells whether the user is a VIP, gives the seconds left as a long, and
 * carries several description texts.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

/**
 * 会员状态
 */
public class MemberShipBean extends ApiResult {
    public MemberShipBeans data;

    public static class MemberShipBeans {
        public boolean vip;
        public long left_seconds;
        public String membership_desc;
        public String cus_desc;
        public String cus_contact_desc;
    }
}
