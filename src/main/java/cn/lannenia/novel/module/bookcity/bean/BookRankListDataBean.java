/*
 * Groups the rankings together with a bottom_desc text and a valid_mills value stored as a long.
 * It is Serializable along with its nested BookRankBean and SubRankBean lists.
 */
package cn.lannenia.novel.module.bookcity.bean;

import cn.lannenia.novel.netunit.bean.BaseItemBean;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 所有榜单列表数据实体
 */

public class BookRankListDataBean extends BaseItemBean implements Serializable {
    public String bottom_desc;
    public long valid_mills;
    public ArrayList<BookRankBean> ranks = new ArrayList<>();
}
