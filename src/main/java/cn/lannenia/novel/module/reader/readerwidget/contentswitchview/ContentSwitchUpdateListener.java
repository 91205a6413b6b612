/*
 * Moves one page sideways on each animation frame. The animator's current value becomes the left
 * edge, the right edge is that value plus the switch view's width, and the top and bottom stay as
 * they are.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 页面整体滑动
 */
class ContentSwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ContentSwitchView switchView;
    final View targetView;

    ContentSwitchUpdateListener(ContentSwitchView switchView, View targetView) {
        this.switchView = switchView;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With a null target, every frame does nothing.
        if (targetView != null) {
            // The animator must produce Integer values, for example from ofInt; a float animator
            // would make this cast fail.
            int getX = (int) animation.getAnimatedValue();
            targetView.layout(getX, targetView.getTop(), getX + switchView.getWidth(), targetView.getBottom());
        }
    }
}
