package cn.lannenia.novel.module.bookcity.model.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

/**
 * Response wrapper whose data is the list of categories.
 */
public class CategoryListBean extends ApiResult {

    public List<Category> data;
}
