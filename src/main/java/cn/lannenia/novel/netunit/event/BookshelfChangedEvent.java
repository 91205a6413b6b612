/*
 * Has no fields; only the event's type tells receivers what changed.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 书架内容变化
 */
public class BookshelfChangedEvent {

    public BookshelfChangedEvent() {
    }
}
