package cn.lannenia.novel.module.bookcity.model.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.ArrayList;

/**
 * Response wrapper whose data holds condition types, each with selectable fields.
 */
public class CategoryTabBean extends ApiResult {
    public ArrayList<SearchCondition.ConditionType> data;
}
