/*
 * Response wrapper whose data field is a list of Category entries.
 */
package cn.lannenia.novel.module.bookcity.bean;

import cn.lannenia.novel.basecomponent.common.ResponseBean;

import java.util.List;

/**
 * desc   :  二级分类列表
 */

public class CategoryListBean extends ResponseBean {
    public List<Category> data;
}
