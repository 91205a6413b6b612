/*
 * An API result whose data wraps a single desc string.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class AdsFreeStatusBean extends ApiResult {
    public AdsFreeStatusBeans data;

    public class AdsFreeStatusBeans {
        public String desc;
    }
}
