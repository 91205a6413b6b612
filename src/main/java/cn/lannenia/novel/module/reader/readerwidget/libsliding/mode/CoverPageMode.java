package cn.lannenia.novel.module.reader.readerwidget.libsliding.mode;

import cn.lannenia.novel.module.reader.readerwidget.libsliding.anim.TranslationAnimation;

/**
 * 翻页设置 1 的模式，翻页效果同 TranslationAnimation。
 */
public class CoverPageMode extends TranslationAnimation {
}
