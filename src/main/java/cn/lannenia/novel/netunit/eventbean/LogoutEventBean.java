/*
 * Has no fields; posting it signals that the user logged out.
 */
package cn.lannenia.novel.netunit.eventbean;

/**
 * 退出登录
 */
public class LogoutEventBean {

    public LogoutEventBean() {
    }
}
