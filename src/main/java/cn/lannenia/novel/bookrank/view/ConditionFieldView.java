/*
 * Receives the rank-type option fields that SearchConditionPresenter finds in a SearchCondition,
 * and names two argument keys for implementers.
 */
package cn.lannenia.novel.bookrank.view;

import cn.lannenia.novel.app.player.PlaybackListener;
import cn.lannenia.novel.module.bookcity.model.bean.SearchCondition;

import java.util.List;

/**
 * show condition field info
 */

public interface ConditionFieldView extends PlaybackListener {

    // argument keys
    String ARG_CHANNEL = "arg_channel";
    String ARG_DATA_KEY = "arg_data";
    void showConditionFields(List<SearchCondition.ConditionField> fields);
}
