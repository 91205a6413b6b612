/*
 * Slides the new page a full width in from the right (forward) or left (back) to its resting place
 * over 250 ms.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding.anim;

import android.view.View;

/**
 * 平移翻页：新页面从翻页方向整页平移进来。
 */
public class TranslationAnimation extends SlideAnimation {

    @Override
    public void animate(View page, boolean next, int width) {
        page.animate().cancel();
        page.setTranslationX(next ? width : -width);
        page.animate().translationX(0).setDuration(250).start();
    }
}
