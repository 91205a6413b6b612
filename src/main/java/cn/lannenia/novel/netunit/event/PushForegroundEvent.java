/*
 * Event with no fields; its type alone signals that a push opened the app.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 推送拉起应用到前台
 */
public class PushForegroundEvent {

    public PushForegroundEvent() {
    }
}
