/*
 * Has no fields; its arrival alone tells that red-point state changed.
 */
package cn.lannenia.novel.api.event;

/**
 * 红点状态变化
 */
public class RedPointEvent {

    public RedPointEvent() {
    }
}
