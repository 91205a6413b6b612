/*
 * Swings the new page in over 300 ms from 60 degrees, turning around a vertical axis at its right
 * edge when going forward and its left edge when going back.
 */
package cn.lannenia.novel.module.reader.readerwidget.libsliding.anim;

import android.view.View;

/**
 * 仿真翻页：新页面以翻页一侧为轴展开，像翻过一张纸。
 */
public class SimulationAnimation extends SlideAnimation {

    @Override
    public void animate(View page, boolean next, int width) {
        page.animate().cancel();
        page.setPivotX(next ? width : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(next ? -60f : 60f);
        page.animate().rotationY(0).setDuration(300).start();
    }
}
