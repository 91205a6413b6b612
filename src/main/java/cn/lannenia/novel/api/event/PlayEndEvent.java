/*
 * Carries one flag, timerFinished, along with the end-of-playback signal.
 */
package cn.lannenia.novel.api.event;

/**
 * 播放结束
 */
public class PlayEndEvent {
    public boolean timerFinished;
}
