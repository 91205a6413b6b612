/*
 * Contract for page-turn effects: animate the given page into place, given the direction and the
 * width in pixels.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding.anim;

import android.view.View;

/**
 * 翻页效果：翻页后新页面出现的方式。next 为 true 表示向后翻。
 */
public abstract class SlideAnimation {

    public abstract void animate(View page, boolean next, int width);
}
