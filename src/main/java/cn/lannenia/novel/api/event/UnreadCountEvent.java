/*
 * Carries one unread-message count as a plain public int.
 */
package cn.lannenia.novel.api.event;

/**
 * 未读消息数
 */
public class UnreadCountEvent {
    public int count;
}
