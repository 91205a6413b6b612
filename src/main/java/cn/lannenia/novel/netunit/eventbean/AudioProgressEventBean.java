package cn.lannenia.novel.netunit.eventbean;

/**
 * <p>
 * 音频播放进度事件
 */

public class AudioProgressEventBean {

    public long currentPosition ;//当前播放时间
    public long cachePosition;//音频缓存进度
    public long duration;//音频总时长
}
