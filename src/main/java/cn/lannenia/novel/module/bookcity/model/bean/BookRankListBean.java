package cn.lannenia.novel.module.bookcity.model.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

import java.io.Serializable;

/**
 * Serializable response wrapper whose data holds the ranking list payload.
 */
public class BookRankListBean extends ApiResult implements Serializable{

    public BookRankListDataBean data;
}
