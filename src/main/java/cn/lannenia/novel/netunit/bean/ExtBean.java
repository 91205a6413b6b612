package cn.lannenia.novel.netunit.bean;

import java.io.Serializable;

/**
 * 扩展信息
 */
public class ExtBean implements Serializable {
}
