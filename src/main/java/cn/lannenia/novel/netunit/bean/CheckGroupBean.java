/*
 * ApiResult subtype with two flags: in_group and in_circle.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class CheckGroupBean extends ApiResult {
    public CheckGroupBeans data;

    public class CheckGroupBeans {
        public boolean in_group;
        public boolean in_circle;
    }
}
