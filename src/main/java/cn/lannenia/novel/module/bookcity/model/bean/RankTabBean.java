package cn.lannenia.novel.module.bookcity.model.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.ArrayList;

/**
 * Response wrapper whose data lists the channels with their conditions.
 */
public class RankTabBean extends ApiResult {
    public ArrayList<SearchCondition> data;
}
