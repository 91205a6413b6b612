/*
 * A single flag tells receivers to show or hide the notice.
 */
package cn.lannenia.novel.api.event;

/**
 * 通知提示的显示与隐藏
 */
public class NoticeEvent {
    public boolean show;
}
