/*
 * Response wrapper for app-wide settings such as the review switches, login token, server domain,
 * server time and payment default. Supported login modes nest as SupportLogin, which holds two
 * lists of LoginMode, each a single mode string.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class SystemConfigBean extends ApiResult {
    public SystemConfigBeans data;

    public class SystemConfigBeans {
        public int app_display_code; // 0.检测策略关闭  1.检测策略打开 进入灰色更新
        public String mobile_tip; // 手机号登陆的提示文案
        public String login_token; // 登陆的token
        public String server_domain; // 正式服务器地址
        public SupportLogin support_login_mode; //支持的登陆方式
        public long server_time; // 服务器时间
        public String default_pay_method; // 是否开启智能签约
        public String copy_right; // 订购页面底部协议文案
        public int option_ad_switch;// 0.不进行广告5.2审核（默认） 1.进行广告5.2审核
    }

    /**
     * This class is static, unlike SystemConfigBeans, so it can be created without an enclosing
     * SystemConfigBean.
     */
    public static class SupportLogin {
        public List<LoginMode> normal_login;//常规登陆的方式 手机号登陆、账号登陆
        public List<LoginMode> third_party_login; // 三方登陆的方式  team账号登陆
    }

    public static class LoginMode {
        public String mode;
    }
}
