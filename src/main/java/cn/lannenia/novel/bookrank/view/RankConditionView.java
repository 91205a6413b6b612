/*
 * Receives the rank condition list that CategoryPresenter loads, and declares the same two
 * argument keys as RankBookView.
 */
package cn.lannenia.novel.bookrank.view;

import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;

import java.util.List;

public interface RankConditionView extends PlaybackListener {

    // arguments
    String ARG_RANK_NUM = "arg_rank_num";
    String ARG_RANK_KEY = "arg_rank_key";

    void showConditions(List<SearchCondition> conditions);
}
