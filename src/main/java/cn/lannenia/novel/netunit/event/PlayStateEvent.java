/*
 * Player state as an int, with the book, chapter, cover and a validity flag.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 音频播放状态
 */
public class PlayStateEvent {
    public int state;
    public String bookId;
    public int chapterId;
    public String cover;
    public boolean valid;
}
