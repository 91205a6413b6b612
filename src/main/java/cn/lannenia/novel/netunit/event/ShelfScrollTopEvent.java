/*
 * Event with no fields; posting it asks the shelf to scroll up.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 书架滚动到顶部
 */
public class ShelfScrollTopEvent {

    public ShelfScrollTopEvent() {
    }
}
