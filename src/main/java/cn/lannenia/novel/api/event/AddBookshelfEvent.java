/*
 * Carries no data; the event type itself is the whole signal.
 */
package cn.lannenia.novel.api.event;

/**
 * 书籍加入书架
 */
public class AddBookshelfEvent {

    public AddBookshelfEvent() {
    }
}
