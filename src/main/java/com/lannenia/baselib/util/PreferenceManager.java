package com.lannenia.baselib.util;

/**
 * Another name for PreferenceHelper.
 */
public class PreferenceManager extends PreferenceHelper {
}
