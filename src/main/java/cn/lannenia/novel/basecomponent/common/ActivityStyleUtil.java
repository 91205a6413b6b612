package cn.lannenia.novel.basecomponent.common;

/**
 * Another name for StatusBarUtils.
 */
public class ActivityStyleUtil extends StatusBarUtils {
}
