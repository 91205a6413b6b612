package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 频道下的一个分类
 */
public class ChannelCategoryItemBean implements Serializable {
}
