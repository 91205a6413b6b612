package cn.lannenia.novel.basecomponent.common;

/**
 * The older screens' name for com.lannenia.baselib.util.StringUtils.
 */
public class StringUtils extends com.lannenia.baselib.util.StringUtils {
}
