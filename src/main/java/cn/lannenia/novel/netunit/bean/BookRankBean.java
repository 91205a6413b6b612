/*
 * ApiResult subtype whose data is a list of BookBean items.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.util.List;

public class BookRankBean extends ApiResult {
    public List<BookBean> data;
}
