/*
 * Event with no fields; receivers react to its type and reload user info.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 支付、兑换、绑定等完成后通知刷新用户信息
 */
public class PayCompleteEvent {

    public PayCompleteEvent() {
    }
}
