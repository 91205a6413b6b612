package cn.lannenia.novel.netunit.eventbean;

/**
 * <p>
 * 占位事件
 */

public class PlaceholderEventBean {
}
