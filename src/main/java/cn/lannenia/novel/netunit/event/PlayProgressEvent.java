/*
 * Position, buffered position and duration of playback, all as ints.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 音频播放进度(毫秒)
 */
public class PlayProgressEvent {
    public int position;
    public int bufferedPosition;
    public int duration;
}
