/*
 * Event with no fields; its type alone signals the login change.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 登录状态变化
 */
public class LoginEvent {

    public LoginEvent() {
    }
}
