/*
 * Receives the channel list and the index of the channel to select first, as computed by the tab
 * presenter.
 */
package cn.lannenia.novel.category.view;

import cn.lannenia.novel.common.mvp.view.BaseView;
import cn.lannenia.novel.category.model.CategoryTabResponse;

import java.util.ArrayList;

public interface CategoryChannelView extends BaseView {
    void showChannels(ArrayList<CategoryTabResponse.CategoryChannel> it, int currentIndex);
}
