/*
 * Names the chosen channel; channelName starts as an empty string, not null.
 */
package cn.lannenia.novel.netunit.event;

/**
 * 选中频道
 */
public class ChannelSelectEvent {
    public String channelName = "";
}
