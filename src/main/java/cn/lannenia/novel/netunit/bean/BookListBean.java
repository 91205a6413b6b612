/*
 * ApiResult subtype whose data list reuses the ShelfRecommentBeans item type.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class BookListBean extends ApiResult {
    public List<ShelfRecommentBean.ShelfRecommentBeans> data;
}
