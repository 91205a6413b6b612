/*
 * Serializable response wrapper whose data field carries the whole set of rankings.
 */
package cn.lannenia.novel.module.bookcity.bean;

import cn.lannenia.novel.basecomponent.common.ResponseBean;

import java.io.Serializable;

public class BookRankListBean extends ResponseBean implements Serializable {
    public BookRankListDataBean data;
}
