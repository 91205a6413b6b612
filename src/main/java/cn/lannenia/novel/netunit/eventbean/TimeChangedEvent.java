/*
 * Event with no fields, posted on each minute tick; since it carries no time, receivers read the
 * clock themselves.
 */
package cn.lannenia.novel.netunit.eventbean;

/**
 * 系统时间变化
 */
public class TimeChangedEvent {

    public TimeChangedEvent() {
    }
}
