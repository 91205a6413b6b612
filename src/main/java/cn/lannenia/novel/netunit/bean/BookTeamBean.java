/*
 * ApiResult subtype that wraps a single TeamBean as its data.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class BookTeamBean extends ApiResult{
    public TeamBean data;
}
