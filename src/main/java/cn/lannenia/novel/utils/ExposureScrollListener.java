package cn.lannenia.novel.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.novel.module.bookcity.ui.BookChannelFragment;

/**
 * Plays the channel's banner only while it is on screen: once a scroll settles, the banners
 * pause when the first row (the banner) has left the list and resume when it is back.
 */
public class ExposureScrollListener extends RecyclerView.OnScrollListener {

    private final BookChannelFragment fragment;

    public ExposureScrollListener(BookChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (first > 0) {
            fragment.pauseBanners();
        } else {
            fragment.resumeBanners();
        }
    }
}
