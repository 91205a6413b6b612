package com.lannenia.baselib.util;

/**
 * Another name for StringUtils.
 */
public class StringUtil extends StringUtils {

    public static String avoidEmpty(String str) {
        return nullToEmpty(str);
    }
}
