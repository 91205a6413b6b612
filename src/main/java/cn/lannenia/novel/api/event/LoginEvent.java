/*
 * Has no fields; its arrival alone tells that login state changed.
 */
package cn.lannenia.novel.api.event;

/**
 * 登录状态变化
 */
public class LoginEvent {

    public LoginEvent() {
    }
}
