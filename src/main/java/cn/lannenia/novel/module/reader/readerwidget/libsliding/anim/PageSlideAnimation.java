/*
 * Starts the new page a third of the width to the right (forward) or left (back) at 30% opacity,
 * then moves it home and fades it in over 200 ms.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding.anim;

import android.view.View;

/**
 * 覆盖翻页：新页面从一侧短距离滑入并渐显，盖住旧页面。
 */
public class PageSlideAnimation extends SlideAnimation {

    @Override
    public void animate(View page, boolean next, int width) {
        page.animate().cancel();
        page.setTranslationX(next ? width / 3f : -width / 3f);
        page.setAlpha(0.3f);
        page.animate().translationX(0).alpha(1f).setDuration(200).start();
    }
}
