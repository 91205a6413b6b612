/*
 * An API result whose payload is a single string in data.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class ActionBean extends ApiResult {
    public String data;
}
