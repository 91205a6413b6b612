package cn.lannenia.novel.basecomponent.common;

/**
 * Another name for com.lannenia.baselib.util.BitmapUtils.saveBitmap.
 */
public class BitmapFileSaver extends com.lannenia.baselib.util.BitmapUtils {
}
