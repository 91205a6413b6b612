/*
 * Countdown snapshot: remaining seconds kept as a string, a completion flag that defaults to
 * false, and the remaining episode count.
 */
package cn.lannenia.novel.netunit.eventbean;

/**
 * <p>
 * 倒计时事件
 */

public class RefreshTimerBean {

    /**
     * 倒计时单位秒
     */
    public String currentSeconds;

    public boolean isComplete = false;

    /**
     * 剩余集数
     */
    public int episode;
}
