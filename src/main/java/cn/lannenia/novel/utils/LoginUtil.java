package cn.lannenia.novel.utils;

/**
 * Another name for UserUtils.
 */
public class LoginUtil extends UserUtils {
}
