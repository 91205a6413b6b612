/*
 * Carries the count of unread messages as a plain int.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 未读消息数
 */
public class MessageCountEvent {
    public int count;
}
