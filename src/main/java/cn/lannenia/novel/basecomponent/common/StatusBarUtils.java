package cn.lannenia.novel.basecomponent.common;

/**
 * The older screens' name for basecomponent.bean.StatusBarUtils, which does the work.
 */
public class StatusBarUtils extends cn.lannenia.novel.basecomponent.bean.StatusBarUtils {
}
