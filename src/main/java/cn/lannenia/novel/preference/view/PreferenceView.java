package cn.lannenia.novel.preference.view;

import cn.lannenia.novel.common.mvp.view.BaseView;
import cn.lannenia.novel.netunit.bean.LikeItemsBean;

/**
 * 阅读偏好页面
 */
public interface PreferenceView extends BaseView {

    /**
     * Opens the tag list of one channel, where at most maxCount tags may be checked.
     */
    void showChannelItem(int maxCount, LikeItemsBean item);

    /**
     * channel is the chosen channel ("M" or "W"), channelStr the names of its checked tags.
     */
    void showChannelSelection(String channel, String channelStr);
}
