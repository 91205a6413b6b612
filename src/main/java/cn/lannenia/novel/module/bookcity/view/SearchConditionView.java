package cn.lannenia.novel.module.bookcity.view;

import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;

import java.util.List;

/**
 * Callbacks that show the list of search conditions and select a channel by index. It also holds
 * the string keys used for channel, rank type and rank period.
 */
public interface SearchConditionView extends PlaybackListener {

    public static final String ARG_CHANNEL = "arg_channel";
    public static final String ARG_RANK_TYPE = "rank_type";
    public static final String ARG_RANK_PERIOD = "rank_period";

    void showConditions(List<SearchCondition> searchConditions);

    void showChannel(int channel);
}
