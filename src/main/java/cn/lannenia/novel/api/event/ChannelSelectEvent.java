/*
 * Carries the selected channel's name, which is empty rather than null until set.
 */
package cn.lannenia.novel.api.event;

/**
 * 选中频道
 */
public class ChannelSelectEvent {
    public String channelName = "";
}
