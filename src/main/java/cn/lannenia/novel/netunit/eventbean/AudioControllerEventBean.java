/*
 * Plain field holder for an audio control request: a state code with book, chapter, progress,
 * speed and url.
 */
package cn.lannenia.novel.netunit.eventbean;

/**
 * <p>
 * 音频操作控制事件
 */

public class AudioControllerEventBean {
    //状态
    public int event;

    /**
     * 播放进度
     */
    public int progress;
    public String bookId;
    public int chapterId;
    public float speed;

    public String url;
    public boolean isFromXmly = false; // 是否来源于喜马拉雅的id
}
