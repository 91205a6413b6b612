/*
 * Response wrapper for the user-center page. Its data holds profile, balance and binding fields,
 * lists of ad entries and market entries, and a membership block. All of the nested classes are
 * static. getPreferenceChannel turns the like_channel code into a label for display.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import com.lannenia.baselib.util.StringUtils;

import java.util.List;

public class UserCenterBean extends ApiResult {

    public UserCenter data;

    public static class UserCenter {
        public int uid;//系统分配的用户ID
        public String nick_name;//昵称
        public String avatar;//头像url
        public int gender;//性别：0-男，1-女
        public boolean bind_phone;//是否绑定手机号
        public boolean bind_wx;//是否绑定微信
        public int balance;//剩余书币
        public int voucher;//剩余代金券金额
        public String mobile;//手机号
        public String like_channel;//男:M,女:W
        public String account_activity_desc;//账户中心banner的描述内容
        public List<AdvertList> ad_list;//广告信息
        public List<Market> opt_market;//运营内容
        public MemberShip member_ship;
        /**
         * Compares like_channel using StringUtils.isEqual. "M" gives "男生", "W" gives "女生", and any
         * other value gives an empty string, so the result is always one of these three literals
         * and never null.
         */
        public String getPreferenceChannel() {
            if (StringUtils.isEqual(like_channel, "M")) {
                return "男生";
            } else if (StringUtils.isEqual(like_channel, "W")) {
                return "女生";
            } else {
                return "";
            }
        }
    }

    public static class MemberShip {
        public boolean vip;
        public String member_ship;
        public String privilege_desc;
        public String button_desc;
    }

    /**
     * Pairs a position string with the ad config shown there.
     */
    public static class AdvertList {
        public String position;
        public AdvertBean ad_conf;
    }

    /**
     * Each market entry carries its own display text, cover, link and type, plus an ad config.
     */
    public static class Market {
        public String title;
        public String desc;
        public String cover;
        public String link;
        public String type;
        public AdvertBean ad_conf;
    }

}
