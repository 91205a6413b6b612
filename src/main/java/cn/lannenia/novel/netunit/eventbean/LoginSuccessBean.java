/*
 * Event with no fields; receivers react to its type alone on login.
 */
package cn.lannenia.novel.netunit.eventbean;

/**
 * 登录成功
 */
public class LoginSuccessBean {

    public LoginSuccessBean() {
    }
}
