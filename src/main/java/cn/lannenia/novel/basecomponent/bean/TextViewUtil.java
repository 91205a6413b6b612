package cn.lannenia.novel.basecomponent.bean;

/**
 * Another name for TextViewUtils.
 */
public class TextViewUtil extends TextViewUtils {
}
