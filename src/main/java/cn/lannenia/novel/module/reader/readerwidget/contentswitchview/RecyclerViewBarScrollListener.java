/*
 * Links RecyclerView scrolling to a RecyclerViewBar. The slider shows while a scroll is in
 * progress, hideTimer is restarted when scrolling settles, and each scroll step moves the slider
 * to match the first visible item.
 */
package cn.lannenia.novel.module.reader.readerwidget.contentswitchview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview滑动监听，控制滑块显示隐藏
 */
class RecyclerViewBarScrollListener extends RecyclerView.OnScrollListener {
    final RecyclerViewBar bar;

    RecyclerViewBarScrollListener(RecyclerViewBar bar) {
        this.bar = bar;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            bar.showSlider();
        } else {
            // Cancelling first means each idle event starts hideTimer over, rather than leaving an
            // earlier run going.
            bar.hideTimer.cancel();
            bar.hideTimer.start();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This cast requires the RecyclerView to use a LinearLayoutManager; any other manager
        // throws ClassCastException.
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        bar.updateSliderPosition(firstVisibleItemPosition);
    }
}
