/*
 * Has no fields; posting it only signals that a new message arrived.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 收到新消息
 */
public class MessageEvent {

    public MessageEvent() {
    }
}
