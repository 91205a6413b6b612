package cn.lannenia.novel.basecomponent.common;

/**
 * Another name for basecomponent.bean.ChannelUtils, which reads the channel.
 */
public class ChannelUtil extends cn.lannenia.novel.basecomponent.bean.ChannelUtils {
}
