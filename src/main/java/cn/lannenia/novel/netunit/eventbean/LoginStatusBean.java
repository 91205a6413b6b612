/*
 * Has no fields; posting it signals that the login state changed.
 */
package cn.lannenia.novel.netunit.eventbean;

/**
 * 登录状态变化
 */
public class LoginStatusBean {

    public LoginStatusBean() {
    }
}
