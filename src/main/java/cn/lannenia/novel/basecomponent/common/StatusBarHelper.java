package cn.lannenia.novel.basecomponent.common;

/**
 * Another name for basecomponent.bean.StatusBarUtils, which does the work.
 */
public class StatusBarHelper extends cn.lannenia.novel.basecomponent.bean.StatusBarUtils {
}
