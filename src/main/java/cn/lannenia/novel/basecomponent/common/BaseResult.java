/*
 * Common fields of a server result. isEqualCache is transient, so both Gson and Java serialization
 * skip it.
 */
package cn.lannenia.novel.basecomponent.common;

import cn.lannenia.novel.basecomponent.bean.JsonBean;

public class BaseResult extends JsonBean{
	public int status = 0;// 状态值
	public String desc = "";//操作的结果描述
	public String alert = "";
	public transient boolean isEqualCache = false;
}
