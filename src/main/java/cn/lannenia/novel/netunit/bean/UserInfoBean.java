/*
 * Response wrapper for the current user's profile, balances, ad-free and membership state, reading
 * time and check-in status. UserInfo is an inner class, so it needs an enclosing UserInfoBean to
 * be created.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class UserInfoBean extends ApiResult {
    public UserInfo data;

    public class UserInfo {
        public int uid;
        public String nick_name;
        public String avatar;
        public int gender;
        public int edit_info_reward;//是否领取过修改用户信息的奖励金额
        /**
         * createTime is an int, not a long like the time fields in other beans.
         */
        public int createTime;
        public int balance;
        public int voucher;
        public boolean bind_wx;
        public boolean bind_phone;
        public String mobile;
        /**
         * ad_free_flag, ad_free_left and ad_free_remark together describe the ad-free state.
         */
        public boolean ad_free_flag;
        public int ad_free_left;
        public String ad_free_remark;
        public PrivilegeBean privilege;//会员状态
        public boolean vip;
        public String user_id;
        public int read_seconds;//阅读时长
        public boolean today_check_in;//今天是否签到
        public int check_in;//已签到天数
        public String membership_desc;//权益领取按钮文字描述
        public String check_in_desc;//用户中心，签到文字描述
        public boolean free_ride_guide;// 免掉弹层 1-免掉弹层，0-显示弹层，在权益信息接口(用户信息-membership_desc)返回数据后，再进行判断
    }

}
