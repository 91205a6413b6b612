/*
 * Keeps a RecyclerViewBar's slider at the same relative position when the bar's height changes,
 * using offset to hold the last height seen; a height of 0 skips the update.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class RecyclerViewBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final RecyclerViewBar bar;

    RecyclerViewBarLayoutListener(RecyclerViewBar bar) {
        this.bar = bar;
    }

    @Override
    public void onGlobalLayout() {
        if (bar.getHeight() > 0) {//可见状态才更新
            if (bar.offset == 0) {//初始值
                bar.offset = bar.getHeight();
            } else if (bar.offset - bar.getHeight() != 0) {//只要控件高度有变化则更新当前进度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bar.sliderImage.getLayoutParams();
                // Scales the margin by the ratio of the free track lengths. With sliderHeight 40,
                // an old height of 440 and a new height of 240, a margin of 200 becomes 200 / 400
                // * 200 = 100.
                layoutParams.topMargin = (int) (layoutParams.topMargin * 1f / (bar.offset - bar.sliderHeight) * (bar.getHeight() - bar.sliderHeight));
                bar.sliderImage.setLayoutParams(layoutParams);
                // Storing the new height makes the next change relative to this one.
                bar.offset = bar.getHeight();
            }
        }
    }
}
