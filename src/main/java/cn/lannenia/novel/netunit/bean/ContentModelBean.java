package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 内容展示条件配置
 */
public class ContentModelBean implements Serializable {
}
