package cn.lannenia.novel.module.reader.readerwidget.libsliding.mode;

import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.PageSlideAnimation;

/**
 * 翻页设置 0 的模式，翻页效果同 PageSlideAnimation。
 */
public class ScrollPageMode extends PageSlideAnimation {
}
