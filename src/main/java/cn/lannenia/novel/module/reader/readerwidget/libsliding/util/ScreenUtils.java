package cn.lannenia.novel.module.reader.readerwidget.libsliding.util;

/**
 * 旧版入口，同 ScreenUtil。
 */
public class ScreenUtils extends ScreenUtil {
}
