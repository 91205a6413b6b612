/*
 * Event with no fields; receivers react to its type alone.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 书籍加入书架
 */
public class AddBookshelfEvent {

    public AddBookshelfEvent() {
    }
}
