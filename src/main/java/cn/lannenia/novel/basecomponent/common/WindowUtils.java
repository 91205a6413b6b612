package cn.lannenia.novel.basecomponent.common;

/**
 * Another name for StatusBarUtils; init lets the screen draw under the status bar.
 */
public class WindowUtils extends StatusBarUtils {
}
