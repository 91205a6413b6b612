/*
 * Response wrapper whose data field lists channels, each with its own conditions.
 */
package cn.lannenia.novel.module.bookcity.bean;

import cn.lannenia.novel.basecomponent.common.ResponseBean;

import java.util.ArrayList;

public class RankTabBean extends ResponseBean {

    public ArrayList<CategoryChannel> data;
}
