/*
 * ApiResult subtype whose data holds one int flag rather than a boolean.
 */
package cn.lannenia.novel.netunit.bean;

import cn.lannenia.novel.basecomponent.bean.ApiResult;

public class CheckHasReceiveBean extends ApiResult {
    public CheckHasReceiveBeans data;

    public class CheckHasReceiveBeans {
        public int flag;
    }
}
