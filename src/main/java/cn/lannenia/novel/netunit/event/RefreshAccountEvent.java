/*
 * Has no fields; posting it asks receivers to reload account info.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 刷新账户信息
 */
public class RefreshAccountEvent {

    public RefreshAccountEvent() {
    }
}
