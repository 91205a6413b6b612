/*
 * Response wrapper holding condition types directly, reusing CategoryChannel's nested
 * ConditionType.
 */
package cn.lannenia.novel.module.bookcity.bean;

import cn.lannenia.novel.basecomponent.common.ResponseBean;

import java.util.ArrayList;

public class CategoryTabBean extends ResponseBean {

    public ArrayList<CategoryChannel.ConditionType> data;

}
